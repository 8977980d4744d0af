package com.ns.module.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.http.ApiRequests;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 29, subscribing to someone's bookmark folder: FavoritesSubscribeRequest (the subscribe buttons'
 * request) subscribes 1001 to 1002's public folder, and the "subscribed" tab's request
 * (BookmarkSubscribeFragment2, FAVORITES_SUBSCRIBE_LIST) then lists it, until unsubscribed; a private
 * folder is refused with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesSubscribeRequestTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** The folder names of 1001's "subscribed" tab, as BookmarkSubscribeFragment2 loads it. */
    private static List<String> subscribedFolders() throws InterruptedException {
        BookmarkListResult result = TestApp.await(TestApp.promiseOf(ApiRequests.Companion.create2(BookmarkListResult.class)
                .withGetUrl(String.format(ApiConfig.FAVORITES_SUBSCRIBE_LIST, 1001L)).asFlow(null)));
        List<String> names = new ArrayList<>();
        for (BookmarkBean b : result.getList()) names.add(b.getName());
        return names;
    }

    @Test
    public void aSubscribedFolderIsListedUntilUnsubscribed() throws Exception {
        assertEquals(List.of(), subscribedFolders());

        assertTrue(TestApp.await(FavoritesSubscribeRequest.requestFavoritesSubscribe(9002L, true, "test")).isSuccess);
        assertEquals(List.of("Night shots"), subscribedFolders());

        TestApp.await(FavoritesSubscribeRequest.requestFavoritesSubscribe(9002L, false, "test"));
        assertEquals(List.of(), subscribedFolders());
    }

    @Test
    public void aPrivateFolderIsRefusedWithTheServersCode() throws Exception {
        Exception refused = TestApp.awaitFailure(FavoritesSubscribeRequest.requestFavoritesSubscribe(9003L, true, "test"));
        assertEquals("FOLDER_PRIVATE", ((MagicException) refused).getCode());
        assertEquals(List.of(), subscribedFolders());
    }
}
