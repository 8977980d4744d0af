package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.common.TestApp;
import com.ns.module.common.utils.CacheManager;
import com.zalnenex.module.webview.WebViewActivity;

import app.theme.ThemeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 56, feedback: the settings screen's feedback row opens the feedback form in the app's web
 * screen (/web/normal) with the form's address and title. Robolectric records the start and
 * creates no web screen, so no outside page is loaded. Job 54, the theme: the theme row opens the
 * theme setting, where leaving "follow system" and turning dark on switches the app to the dark theme.
 * Its rows show their words, one below another (issue 33).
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
        int[] rows = {R.id.account_security, R.id.app_feedback_layout, R.id.app_privacy_setting_layout,
                R.id.clear_cache, R.id.yong_layout};
        String[] words = {"Account security", "Feedback", "Privacy settings", "Clear cache", "Youth mode"};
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

    private static SettingActivity openSettings() throws Exception {
        TestApp.join();
        // ARouter starts screens from the Application it was initialised with, once per process; in
        // a device process that is the one Application, here an earlier test's. Point it at this one.
        java.lang.reflect.Field arouter = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouter.setAccessible(true);
        arouter.set(null, ApplicationProvider.getApplicationContext());
        CacheManager.init(ApplicationProvider.getApplicationContext());  // as MainApp starts it (the cache size row)
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }
}
