package com.bralalix.newstudios.videodetail.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 13, commenting on a work: the comment dialog CommentModule opens (CommentDialog2) sends the
 * text, and the comments tab's repository (CommentRepositoryImpl) reads it back at the top of the
 * work's comments; a blank text, which the dialog lets through, is refused by the server and reaches the dialog's
 * error listener with the dialog still open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentDialog2Test {
    private BackendServer backend;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private CommentDialog2 openDialog(String workId, AtomicReference<CommentBean> sent, AtomicReference<Exception> failed) {
        return openDialog(workId, "article", sent, failed);
    }

    private CommentDialog2 openDialog(String resourceId, String type, AtomicReference<CommentBean> sent, AtomicReference<Exception> failed) {
        CommentDialog2 dialog = new CommentDialog2.CommentDialogBuilder(activity)
                .setArguments(CommentDialog2.createArguments(resourceId, "", type, "", ""))
                .setFragmentManager(activity.getSupportFragmentManager())
                .setLifecycleOwner(activity)
                .setSendSuccessListener(sent::set)
                .setErrorListener(failed::set)
                .build();
        dialog.show();
        return dialog;
    }

    @Test
    public void sentCommentIsReadBackFirstInTheWorksComments() throws Exception {
        AtomicReference<CommentBean> sent = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();
        CommentDialog2 dialog = openDialog("5002", sent, failed);
        dialog.onSendClick("Great colours in the second half.");
        TestApp.idleUntil(() -> sent.get() != null || failed.get() != null);
        assertNull(failed.get());
        assertEquals("Great colours in the second half.", sent.get().getContent());
        assertFalse(dialog.isShowing());

        AtomicReference<CommentListResult> page = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        new CommentRepositoryImpl().performRequestCommentFirstHttp(String.format(ApiConfig.ARTICLE_COMMENTS, "5002"),
                () -> done.set(true), page::set, e -> done.set(true));
        TestApp.idleUntil(() -> done.get() && page.get() != null);
        CommentBean newest = page.get().getList().get(1);  // the pinned comment 8003 stays first
        assertEquals(sent.get().getId(), newest.getId());
        assertEquals(1001, newest.getUserid());
    }

    @Test
    public void blankCommentRefusedByTheServerReachesTheErrorListener() throws Exception {
        AtomicReference<CommentBean> sent = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();
        CommentDialog2 dialog = openDialog("5002", sent, failed);
        dialog.onSendClick("   ");  // only an empty text is stopped in the dialog; spaces are sent
        TestApp.idleUntil(() -> sent.get() != null || failed.get() != null);
        assertNull(sent.get());
        assertEquals("COMMENT_EMPTY", ((MagicException) failed.get()).getCode());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aCommentOfTheTypeGivenIsSentAsThatType() throws Exception {
        AtomicReference<CommentBean> sent = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();
        openDialog("9002", "fav_folder", sent, failed).onSendClick("A fine folder.");  // 1002's public folder
        TestApp.idleUntil(() -> sent.get() != null || failed.get() != null);
        assertNull(failed.get());
        assertEquals("A fine folder.", sent.get().getContent());
    }

    @Test
    public void cancelStopsEveryCommentPageStillLoading() throws Exception {
        String url = String.format(ApiConfig.ARTICLE_COMMENTS, "5002");
        AtomicInteger delivered = new AtomicInteger();
        CommentRepositoryImpl repository = new CommentRepositoryImpl();
        repository.performRequestCommentFirstHttp(url, () -> { }, page -> delivered.incrementAndGet(), e -> delivered.incrementAndGet());
        repository.performRequestCommentFirstHttp(url, () -> { }, page -> delivered.incrementAndGet(), e -> delivered.incrementAndGet());
        repository.cancel();  // the comments tab closes while both pages load

        AtomicReference<CommentListResult> later = new AtomicReference<>();
        new CommentRepositoryImpl().performRequestCommentFirstHttp(url, () -> { }, later::set, e -> { });
        TestApp.idleUntil(() -> later.get() != null);
        assertNotNull(later.get());
        assertEquals(0, delivered.get());
    }
}
