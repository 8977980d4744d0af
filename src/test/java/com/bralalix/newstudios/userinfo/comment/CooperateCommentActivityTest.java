package com.bralalix.newstudios.userinfo.comment;

import static com.bralalix.newstudios.AppStart.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CooperateCommentBean;
import com.ns.module.common.bean.CooperateCommentListResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.vipdialog.VipDialog2;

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

import app.route.ActionRouter;

/**
 * Job 33, reviewing a creator after working together: the review screen (CooperateCommentActivity)
 * sends the text and rating to COOPERATE_COMMENT_SEND and closes, and the review is then first in the
 * creator's reviews (COOPERATOR_COMMENTS, requested as CooperateCommentFragment.createRefreshRequest
 * builds it); a creator who doesn't follow the reviewer back can't be reviewed: the screen shows the
 * server's reason and stays open. The review screen is reached from the creator's profile: its
 * cooperation tab's review section offers the review button. Another creator's cooperating creators
 * are for members: a non-member is refused with the VIP offer.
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
    @SuppressWarnings("unchecked")
    public void theReviewIsReachedFromTheCreatorsProfile() throws Exception {
        BackendServer.makeMember(1001, 365);   // another's cooperators are for members: the test's own grant
        TestApp.logInSampleUser();             // signed in again, as a member
        Application app = ApplicationProvider.getApplicationContext();
        ActionRouter.openUserInfo(1002, -1, null, -1, -1, false);
        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(opened.getComponent().getClassName()), opened)
                .setup().get();
        View root = profile.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(root, "Cooperation") != null);
        View tab = shownText(root, "Cooperation");
        while (!(tab instanceof TabLayout.TabView)) tab = (View) tab.getParent();
        tab.performClick();
        TestApp.idleUntil(() -> shownView(root, R.id.userinfo_bookmark_subscribed_title) != null);
        shownView(root, R.id.userinfo_bookmark_subscribed_title).performClick();
        TestApp.idleUntil(() -> shownView(root, R.id.cooperate_comment_btn) != null);
        ShadowToast.reset();
        shownView(root, R.id.cooperate_comment_btn).performClick();   // the topmost one, which a tap reaches
        Intent[] review = new Intent[1];
        TestApp.idleUntil(() -> (review[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.getTextOfLatestToast() != null);
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), review[0]);

        assertEquals(CooperateCommentActivity.class.getName(), review[0].getComponent().getClassName());
        assertEquals(1002L, review[0].getLongExtra(CooperateCommentActivity.TARGET_USER_ID, -1));
    }

    /** Another creator's cooperating creators are for members: 1001, no member, is refused with the VIP offer. */
    @Test
    @SuppressWarnings("unchecked")
    public void anotherCreatorsCooperatorsAreForMembers() throws Exception {
        ActionRouter.openUserInfo(1002, -1, null, -1, -1, false);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        FragmentActivity profile = (FragmentActivity) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(opened.getComponent().getClassName()), opened)
                .setup().get();
        View root = profile.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(root, "Cooperation") != null);
        View tab = shownText(root, "Cooperation");
        while (!(tab instanceof TabLayout.TabView)) tab = (View) tab.getParent();
        tab.performClick();
        TestApp.idleUntil(() -> AppStart.findFragment(profile.getSupportFragmentManager(), VipDialog2.class) != null);
        assertNotNull(AppStart.findFragment(profile.getSupportFragmentManager(), VipDialog2.class));
        assertNotNull(shownText(root, "Members see another creator's cooperating creators."));
        // the page's start button has a size and offers the membership again
        AppStart.findFragment(profile.getSupportFragmentManager(), VipDialog2.class).dismiss();
        TestApp.idleUntil(() -> AppStart.findFragment(profile.getSupportFragmentManager(), VipDialog2.class) == null);
        View start = shownView(root, R.id.user_info_cooperate_error_start);
        assertTrue(start.getWidth() > 0 && start.getHeight() > 0);
        start.performClick();
        TestApp.idleUntil(() -> AppStart.findFragment(profile.getSupportFragmentManager(), VipDialog2.class) != null);
        assertNotNull(AppStart.findFragment(profile.getSupportFragmentManager(), VipDialog2.class));
    }

    /** The shown view with this id drawn last (on top of any other), or null. */
    private static View shownView(View view, int id) {
        if (!view.isShown()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = shownView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return view.getId() == id ? view : null;
    }

    @Test
    public void aCreatorWhoDoesntFollowBackCantBeReviewed() throws Exception {
        CooperateCommentActivity screen = review(1003, "Great motion work.");
        assertFalse(screen.isFinishing());
        assertEquals("Only creators who follow each other can review", ShadowToast.getTextOfLatestToast());
        assertTrue(reviewsOf(1003).isEmpty());
    }
}
