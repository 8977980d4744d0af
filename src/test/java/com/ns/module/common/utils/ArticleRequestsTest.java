package com.ns.module.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 14's like, a write path end to end: log in, like a work with ArticleRequests, read the work
 * back as the detail screen does and find it liked; take the like back and find it gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleRequestsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static boolean likedInDetail(String workId) throws InterruptedException {
        VideoCardBean work = TestApp.await(MagicApiRequest.builder(VideoCardBean.class)
                .get(String.format(ApiConfig.ARTICLE_DETAIL, workId)).promise()).data;
        return work.getUser_status().isIs_approved();
    }

    @Test
    public void likeIsKeptAndReadBackThenTakenBack() throws Exception {
        TestApp.logInSampleUser();
        assertTrue(MagicSession.getInstance().isLoggedIn());
        assertFalse(likedInDetail("5001"));

        MagicApiResponse<JsonElement> liked = TestApp.await(ArticleRequests.setArticleLiked("5001", true, null, "test"));
        assertTrue(liked.data.getAsJsonObject().get("is_approved").getAsBoolean());
        assertTrue(likedInDetail("5001"));

        TestApp.await(ArticleRequests.setArticleLiked("5001", false, null, "test"));
        assertFalse(likedInDetail("5001"));
    }
}
