package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.newstudios.R;
import com.ns.module.common.TestApp;
import com.ns.module.common.utils.CacheManager;
import com.zalnenex.module.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 56, feedback: the settings screen's feedback row opens the feedback form in the app's web
 * screen (/web/normal) with the form's address and title. Robolectric records the start and
 * creates no web screen, so no outside page is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {

    @Test
    public void feedbackRowOpensTheFeedbackFormInTheWebScreen() throws Exception {
        TestApp.join();
        // ARouter starts screens from the Application it was initialised with, once per process; in
        // a device process that is the one Application, here an earlier test's. Point it at this one.
        java.lang.reflect.Field arouter = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouter.setAccessible(true);
        arouter.set(null, ApplicationProvider.getApplicationContext());
        CacheManager.init(ApplicationProvider.getApplicationContext());  // as MainApp starts it (the cache size row)
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.app_feedback_layout).performClick();

        Application app = ApplicationProvider.getApplicationContext();
        Intent[] web = new Intent[1];
        TestApp.idleUntil(() -> (web[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no web screen started", web[0]);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals("https://forms.example/share/base/form/feedback", web[0].getStringExtra("url"));
        assertEquals("用户反馈", web[0].getStringExtra("title"));
    }
}
