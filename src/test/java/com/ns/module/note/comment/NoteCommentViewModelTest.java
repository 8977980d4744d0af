package com.ns.module.note.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.NoteNativeCommentBean;
import com.ns.module.common.bean.NoteNativeCommentListResult;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 41, a note's comments as the comment page's NoteCommentViewModel shows them: a sent comment
 * comes back with its writer (NOTE_COMMENT_IDS, the commenters' names and avatars, which the list
 * needs), is liked (NOTE_COMMENT_OPINION: liked and counted when read again) and deleted by its
 * writer (NOTE_COMMENT_DELETE: the list is then empty).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteCommentViewModelTest {
    private static final long NOTE = 7001L;
    private BackendServer backend;
    private NoteCommentViewModel model;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
        model = new NoteCommentViewModel();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** The first page as the list receives it (refreshData), or null when it shows the empty state. */
    private NoteNativeCommentListResult refresh() throws InterruptedException {
        model.getRefreshData().setValue(null);
        model.getEmptyState().setValue(false);
        model.getErrorState().setValue(false);
        model.refreshComment(NOTE);
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null
                || Boolean.TRUE.equals(model.getEmptyState().getValue()) || Boolean.TRUE.equals(model.getErrorState().getValue()));
        return model.getRefreshData().getValue();
    }

    @Test
    public void commentComesWithItsWriterAndIsLikedThenDeleted() throws Exception {
        model.sendComment(NOTE, "Grain at ISO 6400?");
        TestApp.idleUntil(() -> Boolean.TRUE.equals(model.getSendState().getValue()));

        NoteNativeCommentListResult page = refresh();
        assertNotNull("comments not shown", page);
        NoteNativeCommentBean comment = page.getComments().get(0);
        assertEquals("Grain at ISO 6400?", comment.getContentText());
        assertEquals("Lina Park", comment.getUser().getUsername());

        model.likeComment(NOTE, comment.getId(), true);
        TestApp.idleUntil(() -> Boolean.TRUE.equals(model.getLikeState().getValue()));
        comment = refresh().getComments().get(0);
        assertTrue(comment.isLike());
        assertEquals(1L, (long) comment.getLikeCount());

        model.deleteComment(NOTE, comment.getId());
        TestApp.idleUntil(() -> Boolean.TRUE.equals(model.getDeleteState().getValue()));
        assertEquals(null, refresh());
        assertTrue(model.getEmptyState().getValue());
    }

    /** A second page whose writers could not be read (the session ended) comes with the next load, not skipped. */
    @Test
    public void aPageLostToAFailedWriterLookupComesWithTheNextLoad() throws Exception {
        for (int i = 0; i < 11; i++) {
            model.getSendState().setValue(false);
            model.sendComment(NOTE, "Comment " + i);
            TestApp.idleUntil(() -> Boolean.TRUE.equals(model.getSendState().getValue()));
        }
        assertEquals(10, refresh().getComments().size());
        backend.data().expireSessions();   // the follow states need a session: their lookup fails
        assertNull(loadMore());
        TestApp.logInSampleUser();
        assertEquals(1, loadMore().getComments().size());
    }

    private NoteNativeCommentListResult loadMore() throws InterruptedException {
        model.getLoadingState().setValue(true);
        model.loadMoreComment();
        TestApp.idleUntil(() -> Boolean.FALSE.equals(model.getLoadingState().getValue()));
        return model.getLoadMoreData().getValue();
    }

    @Test
    public void unlikingACommentWhoseLikeCountIsNullDoesNotCrash() {
        NoteNativeCommentBean comment = new NoteNativeCommentBean(1L, 2L, 3L, null, "x", 1, 0L, 1, null, null, null);
        comment.changeLike();
        assertEquals(0, comment.getCurrentUserLike());
    }
}
