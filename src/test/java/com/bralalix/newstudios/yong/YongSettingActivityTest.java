package com.bralalix.newstudios.yong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.YongPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/**
 * Job 55, the restricted "Yong" mode's password screen (YongSettingActivity over YongPrefs): turning
 * it on keeps the typed password and opens YongActivity; turning it off takes that password or the
 * fallback, the last four digits of the user id reversed, and nothing else. The restricted screen's
 * one control shows its word and leads back to turning it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YongSettingActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);  // user 1002
    }

    @After
    public void tearDown() throws Exception {
        YongPrefs.INSTANCE.setYongEnabled(false);
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static YongSettingActivity open(int mode) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), YongSettingActivity.class)
                .putExtra(YongSettingActivity.KEY_MODE, mode);
        return Robolectric.buildActivity(YongSettingActivity.class, intent).setup().get();
    }

    private static void type(YongSettingActivity screen, String digits) {
        ((EditText) screen.findViewById(R.id.input)).setText(digits);
    }

    @Test
    public void turningItOnKeepsThePasswordAndOpensTheRestrictedScreen() {
        YongSettingActivity screen = open(YongSettingActivity.ENABLE);
        type(screen, "4711");

        assertTrue(YongPrefs.INSTANCE.isYongEnabled());
        assertEquals("4711", YongPrefs.INSTANCE.getYongPwd());
        assertEquals(YongActivity.class.getName(),
                shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // the restricted screen's one control says what it does and leads to turning it off
        Intent opened = shadowOf(screen).getNextStartedActivity();
        YongActivity restricted = Robolectric.buildActivity(YongActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View ok = restricted.findViewById(R.id.ok);
        assertEquals("Turn off youth mode", ((TextView) ok).getText().toString());
        assertTrue(ok.isShown() && ok.getWidth() > 0 && ok.getHeight() > 0);
        ok.performClick();
        Intent off = shadowOf(restricted).getNextStartedActivity();
        assertEquals(YongSettingActivity.class.getName(), off.getComponent().getClassName());
        assertEquals(YongSettingActivity.DISABLE, off.getIntExtra(YongSettingActivity.KEY_MODE, -1));
    }

    @Test
    public void turningItOffTakesTheReversedLastFourDigitsOfTheUserIdButNotAWrongCode() {
        YongPrefs.INSTANCE.setYongEnabled(true);
        YongPrefs.INSTANCE.setYongPwd("4711");
        YongSettingActivity screen = open(YongSettingActivity.DISABLE);

        type(screen, "1002");                         // the id itself, not reversed
        assertTrue(YongPrefs.INSTANCE.isYongEnabled());
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());

        type(screen, "2001");                         // 1002 reversed
        assertFalse(YongPrefs.INSTANCE.isYongEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
