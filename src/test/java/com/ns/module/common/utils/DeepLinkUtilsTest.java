package com.ns.module.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.newstudios.userinfo.UserInfoActivity;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.ns.module.common.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 50, link routing: DeepLinkUtils maps an app link (as a push or HandleIntentActivity hands it
 * over) to the screen it names; a link of the app's scheme on another host is not the app's and
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkUtilsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.join();
        DeepLinkUtils.initSchemeAndHost();                 // as MainApp does
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    @Test
    public void workAndProfileLinksOpenTheirScreens() throws Exception {
        assertTrue(DeepLinkUtils.handleSchemeUrl(activity, "newstudios://127.0.0.1/article/5001?token=t1", null, "push"));
        Intent work = nextStarted();
        assertEquals(VideoDetailActivity2.class.getName(), work.getComponent().getClassName());
        assertEquals("5001", work.getStringExtra("video_id"));
        assertEquals("push", work.getStringExtra("from"));

        assertTrue(DeepLinkUtils.handleSchemeUrl(activity, "newstudios://127.0.0.1/user/1002", null, "push"));
        Intent profile = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1002L, profile.getLongExtra("userId", 0));
    }

    @Test
    public void theAppsSchemeOnAnotherHostIsNotRouted() throws Exception {
        assertFalse(DeepLinkUtils.handleSchemeUrl(activity, "newstudios://evil.example/article/5001", null, "push"));
        assertNull(nextStarted());
    }

    @Test
    public void aSystemBrowserWebLinkWithoutUrlOpensNothingAndDoesNotCrash() throws Exception {
        assertTrue(DeepLinkUtils.handleSchemeUrl(activity, "newstudios://127.0.0.1/web?browser=system", null, "push"));
        assertNull(nextStarted());
    }
}
