package com.ns.module.common.startup;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.utils.CacheManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 1, the splash policy: once the privacy consent is accepted, SplashConfigLoader fetches the
 * splash settings from the CMS (the warm-start splash interval) and keeps them for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashConfigLoaderTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void warmSplashIntervalComesFromTheCmsAfterConsent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SplashConfigLoader.INSTANCE.loadFromPreferences(app);
        CacheManager2.getInstance().putBoolean("user_privacy", false);  // consent accepted
        SplashConfigLoader.fetchConfig();
        TestApp.idleUntil(() -> SplashConfigLoader.getIntervalSeconds() == 1800L);
        assertEquals(1800L, SplashConfigLoader.getIntervalSeconds());

        SplashConfigLoader.INSTANCE.loadFromPreferences(app);  // the next start reads it back
        assertEquals(1800L, SplashConfigLoader.getIntervalSeconds());
    }
}
