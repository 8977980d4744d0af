package com.ns.module.push;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 50, push registration: the device's push registration id, handed to PushManager as the push
 * receiver does, is reported with POST_REGID for the logged-in user, and the report's success is
 * recorded (NS_PUSH_REGID_TIMESTAMP).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushManagerTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        PushManager.init(ApplicationProvider.getApplicationContext());   // as MainApp's initPushSdk does
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        // PushManager's hooks stay installed for the rest of the process: with no registration id
        // left, the logout's unbind (POST_REGID "logout", retried while the backend is gone) is
        // skipped, so it doesn't hold up later logins.
        CacheManager2.getInstance().putString(PushPreferenceKeys.NS_PUSH_REGID, "");
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void aNewRegistrationIdIsReportedForTheLoggedInUser() throws Exception {
        CacheManager2.getInstance().putLong(PushPreferenceKeys.NS_PUSH_REGID_TIMESTAMP, 0L);
        long before = System.currentTimeMillis();

        PushManager.uploadRegId("190e35f7e0b1c2a9d");

        TestApp.idleUntil(() -> CacheManager2.getInstance().getLong(PushPreferenceKeys.NS_PUSH_REGID_TIMESTAMP, 0L) >= before);
        assertTrue(CacheManager2.getInstance().getLong(PushPreferenceKeys.NS_PUSH_REGID_TIMESTAMP, 0L) >= before);
    }
}
