package com.bralalix.newstudios.userinfo.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CooperateCommentBean;
import com.ns.module.common.bean.CooperateCommentListResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 33, reviewing a creator after working together: the review screen (CooperateCommentActivity)
 * sends the text and rating to COOPERATE_COMMENT_SEND and closes, and the review is then first in the
 * creator's reviews (COOPERATOR_COMMENTS, requested as CooperateCommentFragment.createRefreshRequest
 * builds it); a creator who doesn't follow the reviewer back can't be reviewed: the screen shows the
 * server's reason and stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CooperateCommentActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();   // 1001: follows 1002 (who follows back) and 1003 (who doesn't)
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static CooperateCommentActivity review(long creatorId, String text) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CooperateCommentActivity.class)
                .putExtra(CooperateCommentActivity.TARGET_USER_ID, creatorId);
        CooperateCommentActivity screen = Robolectric.buildActivity(CooperateCommentActivity.class, intent).setup().get();
        // no star tapped (the sample layout has none), so the rating sent is 0
        ((TextView) screen.findViewById(R.id.input)).setText(text);
        ShadowToast.reset();
        screen.findViewById(R.id.cooperate_comment_ok_btn).performClick();
        TestApp.idleUntil(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    private static List<CooperateCommentBean> reviewsOf(long creatorId) throws InterruptedException {
        return TestApp.await(MagicApiRequest.builder(CooperateCommentListResult.class)
                .get(String.format(ApiConfig.COOPERATOR_COMMENTS, creatorId)).promise()).data.getList();
    }

    @Test
    public void aSentReviewIsFirstInTheCreatorsReviews() throws Exception {
        assertTrue(review(1002, "Calm on set, sharp lighting.").isFinishing());
        CooperateCommentBean first = reviewsOf(1002).get(0);
        assertEquals("Calm on set, sharp lighting.", first.getContent());
        assertEquals(Integer.valueOf(0), first.getStar());
        assertEquals("Lina Park", first.getUserInfo().getUsername());
    }

    @Test
    public void aCreatorWhoDoesntFollowBackCantBeReviewed() throws Exception {
        CooperateCommentActivity screen = review(1003, "Great motion work.");
        assertFalse(screen.isFinishing());
        assertEquals("Only creators who follow each other can review", ShadowToast.getTextOfLatestToast());
        assertTrue(reviewsOf(1003).isEmpty());
    }
}
