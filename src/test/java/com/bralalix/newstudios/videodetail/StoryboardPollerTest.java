package com.bralalix.newstudios.videodetail;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.activity.MainActivity;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 16: a member asks for a work's storyboard (GENERATE_STORYBOARD, the request the dialog
 * sends), then the built StoryboardPoller asks
 * STORYBOARD_INFO for that work and member and hands the finished result to the main screen's observer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryboardPollerTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        StoryboardPoller.getInstance().cancelPolling();
        StoryboardPoller.getInstance().stopObserving();
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void generatedStoryboardReachesTheObserver() throws Exception {
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
        TestApp.await(MagicApiRequest.builder(JsonElement.class)
                .post(String.format(ApiConfig.GENERATE_STORYBOARD, "5002")).promise());

        AtomicReference<StoryboardPoller.StoryboardResult> result = new AtomicReference<>();
        StoryboardPoller.getInstance().observeResult(MainActivity.class, result::set);
        StoryboardPoller.getInstance().start("5002", String.valueOf(MagicSession.getInstance().getUserId()));
        TestApp.idleUntil(() -> result.get() != null);

        assertTrue(result.get().isSuccess);
    }
}
