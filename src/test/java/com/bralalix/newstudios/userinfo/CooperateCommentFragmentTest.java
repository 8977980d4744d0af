package com.bralalix.newstudios.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CooperateCommentBean;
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
import java.util.List;

import me.galterix.utils.async.Promise;

/**
 * Job 33, reviews between creators who worked together: a review sent as the review screen
 * (CooperateCommentActivity) sends it to COOPERATE_COMMENT_SEND is then first in the creator's
 * "reviews" tab, read with CooperateCommentFragment's own request (COOPERATOR_COMMENTS); a creator
 * who doesn't follow the reviewer back can't be reviewed and the server's code reaches the screen's
 * catch. (The review screen itself can't be created here: the bottom-navigation menu of its shared
 * title-bar layout fails to inflate once BaseMagicActivity switches a light screen to day mode.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CooperateCommentFragmentTest {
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

    /** The request CooperateCommentActivity's OK button sends (three stars tapped). */
    private static Promise<JsonElement> review(long creatorId, String text) {
        return TestApp.promiseOf(ApiRequests.Companion.create2(JsonElement.class)
                .withPostUrl(ApiConfig.COOPERATE_COMMENT_SEND)
                .withJsonField("to_userid", creatorId)
                .withJsonField("star", 3)
                .withJsonField("content", text)
                .asFlow(null));
    }

    /** The creator's reviews tab, loaded by the fragment's refresh request. */
    private static List<CooperateCommentBean> reviewsOf(long creatorId) throws InterruptedException {
        CooperateCommentFragment tab = new CooperateCommentFragment();
        tab.userId = creatorId;
        return TestApp.await(tab.createRefreshRequest().promise()).data.getList();
    }

    @Test
    public void aSentReviewIsFirstInTheCreatorsReviews() throws Exception {
        TestApp.await(review(1002, "Calm on set, sharp lighting."));

        CooperateCommentBean first = reviewsOf(1002).get(0);
        assertEquals("Calm on set, sharp lighting.", first.getContent());
        assertEquals(Integer.valueOf(3), first.getStar());
        assertEquals("Lina Park", first.getUserInfo().getUsername());
    }

    @Test
    public void aCreatorWhoDoesntFollowBackCantBeReviewed() throws Exception {
        Exception refused = TestApp.awaitFailure(review(1003, "Great motion work."));
        assertEquals("COOPERATE_COMMENT_NOT_ALLOWED", ((MagicException) refused).getCode());
        assertTrue(reviewsOf(1003).isEmpty());
    }
}
