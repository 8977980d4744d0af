package com.ns.module.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralalix.backend.BackendServer;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.CommonInit;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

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
        CommonInit.once();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private static <T> MagicApiResponse<T> await(Promise<MagicApiResponse<T>> promise) throws InterruptedException {
        AtomicReference<MagicApiResponse<T>> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        promise.then(new DirectResolver<MagicApiResponse<T>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<T> response) {
                result.set(response);
                return null;
            }

            @Override
            public Void reject(Exception e) {
                failure.set(e);
                return null;
            }
        });
        long deadline = System.currentTimeMillis() + 20_000;
        while (result.get() == null && failure.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(failure.get());
        return result.get();
    }

    private static boolean likedInDetail(String workId) throws InterruptedException {
        VideoCardBean work = await(MagicApiRequest.builder(VideoCardBean.class)
                .get(String.format(ApiConfig.ARTICLE_DETAIL, workId)).promise()).data;
        return work.getUser_status().isIs_approved();
    }

    @Test
    public void likeIsKeptAndReadBackThenTakenBack() throws Exception {
        MagicApiResponse<JsonElement> login = await(MagicApiRequest.jsonBuilder().post(ApiConfig.USER_LOGIN)
                .param("type", "phone").param("regionCode", "+86")
                .param("phone", "13800000001").param("password", "sample-pass-1").promise());
        assertTrue(login.isSuccess);
        assertFalse(likedInDetail("5001"));

        MagicApiResponse<JsonElement> liked = await(ArticleRequests.setArticleLiked("5001", true, null, "test"));
        assertTrue(liked.data.getAsJsonObject().get("is_approved").getAsBoolean());
        assertTrue(likedInDetail("5001"));

        await(ArticleRequests.setArticleLiked("5001", false, null, "test"));
        assertFalse(likedInDetail("5001"));
    }
}
