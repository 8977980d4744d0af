package com.ns.module.bookmark.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup;
import com.dorrono.libs.player2.view.NSVideoView;
import com.ns.module.bookmark.BookmarkCollectRequests;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

    /** The player's collect popup (BookmarkSelectPopup): a folder ticked there and OK collects the work into it. */
    @Test
    public void aFolderTickedInThePlayersPopupIsCollected() throws Exception {
        assertEquals(false, folderTicked(5002, 9001));
        AppConfigManager.init(ApplicationProvider.getApplicationContext());
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        NSVideoView videoView = new NSVideoView(host.get(), null);
        host.get().setContentView(videoView);
        BookmarkListResult folders = TestApp.await(TestApp.promiseOf(
                BookmarkCollectRequests.INSTANCE.getSimpleBookmarkList("test", 5002L)));
        VideoCardBean work = new VideoCardBean();
        work.setId(5002L);
        new BookmarkSelectPopup().show5(videoView, host.get(), 5002L, work, folders, "test");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.favorites_recycle_view);
        int row = 0;
        while (folders.getList().get(row).getId() != 9001L) row++;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        popup.getContentView().findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> !popup.isShowing());
        assertTrue(folderTicked(5002, 9001));
    }
}
