package com.ns.module.bookmark.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.bookmark.BookmarkCollectRequests;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.Collections;

/**
 * Job 14's collect, as the select-bookmark dialog does it: CollectViewModel puts a work into one of
 * the user's folders and the dialog's folder list (BookmarkCollectRequests) then shows that folder
 * ticked; a folder that is not the user's is refused and the model reports the error, not success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectViewModelTest {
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

    private static boolean folderTicked(long workId, long folderId) throws InterruptedException {
        for (BookmarkBean b : TestApp.await(TestApp.promiseOf(
                BookmarkCollectRequests.INSTANCE.getSimpleBookmarkList("test", workId))).getList()) {
            if (b.getId() == folderId) return Boolean.TRUE.equals(b.getSelected());
        }
        throw new AssertionError("folder " + folderId + " not listed");
    }

    @Test
    public void collectIntoOwnFolderIsTickedInTheFolderList() throws Exception {
        assertEquals(false, folderTicked(5002, 9001));
        CollectViewModel model = new CollectViewModel();
        model.submitCollection("test", 5002L, null, Collections.singletonList(9001L), Collections.emptyList());
        TestApp.idleUntil(() -> model.getSuccess().getValue() != null || model.getMessage().getValue() != null);
        assertEquals(true, model.getSuccess().getValue());
        assertTrue(folderTicked(5002, 9001));
    }

    @Test
    public void collectIntoAnotherUsersFolderReportsTheError() throws Exception {
        CollectViewModel model = new CollectViewModel();
        model.submitCollection("test", 5002L, null, Collections.singletonList(9002L), Collections.emptyList());
        TestApp.idleUntil(() -> model.getSuccess().getValue() != null || model.getMessage().getValue() != null);
        assertNull(model.getSuccess().getValue());
        assertNotNull(model.getMessage().getValue());
        assertEquals(false, folderTicked(5002, 9001));
    }
}
