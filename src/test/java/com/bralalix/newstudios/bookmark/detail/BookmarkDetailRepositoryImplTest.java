package com.bralalix.newstudios.bookmark.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.volley.VolleyError;
import com.bralalix.backend.BackendServer;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.BookmarkDetailListResult;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 29, opening a bookmark folder: the folder page's repository (BookmarkDetailRepositoryImpl,
 * FAVORITES_DETAIL) opens a private folder for its owner and reaches its error callback with the
 * server's 403 for anyone else.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkDetailRepositoryImplTest {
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

    /** Loads the folder's first page; answers the error the callback got, or null with the page in page. */
    private static Exception open(long folderId, AtomicReference<BookmarkDetailListResult> page) throws InterruptedException {
        AtomicReference<Exception> error = new AtomicReference<>();
        AtomicBoolean finished = new AtomicBoolean();
        new BookmarkDetailRepositoryImpl().performRequestFirstDataHttp(folderId, (e, data) -> {
            error.set(e);
            page.set(data);
        }, () -> finished.set(true), null);
        TestApp.idleUntil(finished::get);
        return error.get();
    }

    @Test
    public void aPrivateFolderOpensForItsOwnerOnly() throws Exception {
        TestApp.logInSampleUser();                                   // 1001, not the owner
        AtomicReference<BookmarkDetailListResult> page = new AtomicReference<>();
        Exception refused = open(9003, page);
        assertNotNull(refused);
        assertEquals(403, ((VolleyError) refused).networkResponse.statusCode);
        assertNull(page.get());

        MagicSession.getInstance().logout();
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000004", null, "sample-pass-4", null, null, null, null)).data);   // 1004, the owner
        assertNull(open(9003, page));
        assertNotNull(page.get().getList());
    }
}
