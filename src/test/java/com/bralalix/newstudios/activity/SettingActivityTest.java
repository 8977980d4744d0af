package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.newstudios.AppStart;
import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager;
import com.ns.module.common.views.vipdialog.VipDialog2;
import com.zalnenex.module.webview.WebViewActivity;

import app.theme.ThemeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/**
 * Job 56, feedback: the settings screen's feedback row opens the feedback form in the app's web
 * screen (/web/normal) with the form's address and title. Robolectric records the start and
 * creates no web screen, so no outside page is loaded. Job 54, the theme: the theme row opens the
 * theme setting, where leaving "follow system" and turning dark on switches the app to the dark theme.
 * Its rows show their words, one below another.
 * The privacy row (jobs 34, 54): the privacy screen shows paid contact on for a creator who takes it
 * (pay_talk.json) and reads back the fans list hidden by its switch; its invisible visits to works are for members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {

    @Test
    public void feedbackRowOpensTheFeedbackFormInTheWebScreen() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.app_feedback_layout).performClick();

        Application app = ApplicationProvider.getApplicationContext();
        Intent[] web = new Intent[1];
        TestApp.idleUntil(() -> (web[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no web screen started", web[0]);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals("https://forms.example/share/base/form/feedback", web[0].getStringExtra("url"));
        assertEquals("用户反馈", web[0].getStringExtra("title"));
    }

    @Test
    public void theThemeSettingSwitchesToTheDarkTheme() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ui_theme_setting).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(UIThemeSettingActivity.class.getName(), opened.getComponent().getClassName());
        UIThemeSettingActivity theme = Robolectric.buildActivity(UIThemeSettingActivity.class, opened).setup().get();
        try {
            SwitchCompat followSystem = theme.findViewById(R.id.system_theme_switch);
            assertTrue(followSystem.isChecked());
            followSystem.performClick();
            assertTrue(theme.findViewById(R.id.switch_container).isShown());
            ((SwitchCompat) theme.findViewById(R.id.ui_theme_switch)).setChecked(false);
            theme.findViewById(R.id.ui_theme_switch).performClick();

            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemeSettings.getSavedNightMode(theme));
        } finally {
            ThemeSettings.setNightMode(theme, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void theRowsShowTheirWordsOneBelowAnother() throws Exception {
        SettingActivity settings = openSettings();
        shadowOf(Looper.getMainLooper()).idle();
        // logged out: the account rows and Log out are hidden with the containers refreshAccountViews hides
        assertFalse(settings.findViewById(R.id.account_security).isShown() || settings.findViewById(R.id.logout).isShown());
        int[] rows = {R.id.account_verify, R.id.app_feedback_layout, R.id.app_privacy_setting_layout,
                R.id.clear_cache, R.id.yong_layout};
        String[] words = {"Verification", "Feedback", "Privacy settings", "Clear cache", "Youth mode"};
        int above = Integer.MIN_VALUE;
        for (int i = 0; i < rows.length; i++) {
            View row = settings.findViewById(rows[i]);
            assertEquals(java.util.Collections.singletonList(words[i]), AppStart.shownTexts(row));
            assertTrue(words[i] + " has no size", row.getWidth() > 0 && row.getHeight() > 0);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(words[i] + " lies over the row above it", at[1] >= above);
            above = at[1] + row.getHeight();
        }
    }

    @Test
    public void thePrivacyScreenShowsPaidContactAndReadsBackTheHiddenFansList() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            TestApp.join();
            MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                    "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);  // 1002
            SettingActivity settings = openSettings();
            settings.findViewById(R.id.app_privacy_setting_layout).performClick();
            Application app = ApplicationProvider.getApplicationContext();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(PrivateSettingActivity.class.getName(), opened.getComponent().getClassName());

            PrivateSettingActivity privacy = openPrivacy(opened);
            SwitchCompat fans = privacy.findViewById(R.id.fans_switch);
            assertFalse(fans.isChecked());
            long now = SystemClock.uptimeMillis();
            fans.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            fans.performClick();
            TestApp.idleUntil(fans::isChecked);
            assertTrue(fans.isChecked());

            PrivateSettingActivity again = openPrivacy(opened);
            assertTrue(((SwitchCompat) again.findViewById(R.id.fans_switch)).isChecked());
        } finally {
            MagicSession.getInstance().logout();
            backend.shutdown();
        }
    }

    /** Job 34: paid contact, loaded on, turned off while the server cannot be reached stays on, as the server still has it. */
    @Test
    public void paidContactTurnedOffWithoutTheServerStaysOn() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        boolean up = true;
        try {
            TestApp.join();
            MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                    "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);  // 1002
            openSettings().findViewById(R.id.app_privacy_setting_layout).performClick();
            PrivateSettingActivity privacy = openPrivacy(shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());
            SwitchCompat payTalk = privacy.findViewById(R.id.creator_communication_switch);

            backend.shutdown();
            up = false;
            ShadowToast.reset();
            long now = SystemClock.uptimeMillis();
            payTalk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            payTalk.performClick();
            TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);   // the failed save's message
            assertNotNull(ShadowToast.getLatestToast());
            assertTrue(payTalk.isChecked());
        } finally {
            MagicSession.getInstance().logout();
            if (up) backend.shutdown();
        }
    }

    /** Job 54: invisible visits to works (visit_hide) are for members: 1002 is refused with the VIP offer, then passes as a member. */
    @Test
    public void invisibleVisitsToWorksAreForMembers() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            TestApp.join();
            for (boolean member : new boolean[] {false, true}) {
                if (member) BackendServer.makeMember(1002, 365);   // the test's own grant
                MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                        "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
                openSettings().findViewById(R.id.app_privacy_setting_layout).performClick();
                PrivateSettingActivity privacy = openPrivacy(shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());
                SwitchCompat hide = privacy.findViewById(R.id.visit_hide_switch);
                long now = SystemClock.uptimeMillis();
                hide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                hide.performClick();
                TestApp.idleUntil(() -> hide.isChecked() || AppStart.findFragment(privacy.getSupportFragmentManager(), VipDialog2.class) != null);
                assertEquals(member, hide.isChecked());
                assertEquals(!member, AppStart.findFragment(privacy.getSupportFragmentManager(), VipDialog2.class) != null);
            }
        } finally {
            MagicSession.getInstance().logout();
            backend.shutdown();
        }
    }

    /**
     * The privacy screen from the Intent the settings row starts, once its switches are loaded: paid
     * contact reads on, as 1002 takes it (pay_talk.json open_to), once the server's answer is applied.
     */
    private static PrivateSettingActivity openPrivacy(Intent intent) throws Exception {
        PrivateSettingActivity privacy = Robolectric.buildActivity(PrivateSettingActivity.class, intent).setup().get();
        SwitchCompat payTalk = privacy.findViewById(R.id.creator_communication_switch);
        TestApp.idleUntil(payTalk::isChecked);
        assertTrue(payTalk.isChecked());
        return privacy;
    }

    private static SettingActivity openSettings() throws Exception {
        TestApp.join();
        CacheManager.init(ApplicationProvider.getApplicationContext());  // as MainApp starts it (the cache size row)
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }
}
