package com.dorrono.lib.updatemanagerlib.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.dorrono.lib.updatemanagerlib.VersionInfo;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 2's update prompt: MainActivity's check, UpdateManager (the magic-API updater) on VERSION with
 * the app's shared client: the server compares the build the app reports with the newest release of
 * the sample data, and the app's build (1) is older, so the check comes back as an update to 2.9.16.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManagerTest {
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
    public void olderBuildIsOfferedTheNewestRelease() throws Exception {
        AtomicReference<VersionInfo> found = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        new UpdateManager(ApplicationProvider.getApplicationContext(), UpdateManager.TYPE_MAGIC_API)
                .checkUpdate(ApiConfig.VERSION, (error, info, callback) -> {
                    failure.set(error);
                    found.set(info);
                }, (error, callback) -> { });
        TestApp.idleUntil(() -> found.get() != null || failure.get() != null);

        assertNull(failure.get());
        assertTrue(found.get().isUpdate());
        assertEquals("2.9.16", found.get().getVersion());
    }
}
