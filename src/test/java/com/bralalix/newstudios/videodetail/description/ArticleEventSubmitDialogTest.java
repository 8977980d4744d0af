package com.bralalix.newstudios.videodetail.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.ArticleEventBean;
import com.ns.module.common.bean.ArticleEventListBean;
import com.ns.module.common.bean.CheckVerifyForArticlePublishTipResult;
import com.ns.module.common.http.ApiRequests;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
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
import java.util.ArrayList;

import me.galterix.utils.async.Promise;

/**
 * Job 30, entering my work into an event from its detail page: the request ArticleEventSubmitDialog
 * sends (ARTICLE_DETAIL_EVENT_SUBMIT with the reason), after which the work's event list
 * (ARTICLE_DETAIL_EVENT_LIST, as VideoDetailActivity2 loads it) shows the entry awaiting review; an
 * event that needs a verified real name answers status 1049 to an author without one (1002), which the dialog's catch reads
 * (MagicApiResponse.parseContent into CheckVerifyForArticlePublishTipResult) to fill the verify dialog.
 * (The dialog itself can't be created here: its layout lacks the click_stock view its binding requires.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleEventSubmitDialogTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();   // 1001, author of 5001, real name verified
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** The request the dialog's OK button sends for a work. */
    private static Promise<JsonElement> enter(long workId, long eventId) {
        return TestApp.promiseOf(ApiRequests.Companion.builder(JsonElement.class)
                .withPostUrl(String.format(ApiConfig.ARTICLE_DETAIL_EVENT_SUBMIT, String.valueOf(workId), eventId))
                .withJsonField("reason", "Shot over three nights on the harbour.")
                .asFlow(null));
    }

    private static String entryState(long workId, long eventId) throws InterruptedException {
        ArticleEventListBean events = TestApp.await(MagicApiRequest.builder(ArticleEventListBean.class)
                .get(String.format(ApiConfig.ARTICLE_DETAIL_EVENT_LIST, String.valueOf(workId))).promise()).data;
        for (ArticleEventBean e : events.getList()) if (e.getId() == eventId) return e.getSubmit_status();
        throw new AssertionError("event " + eventId + " not listed");
    }

    @Test
    public void anEnteredWorkAwaitsReviewInItsEventList() throws Exception {
        assertEquals(ArticleEventBean.UN_SUBMIT, entryState(5001, 601));
        TestApp.await(enter(5001, 601));
        assertEquals(ArticleEventBean.UN_AUDIT, entryState(5001, 601));
    }

    @Test
    public void anEventNeedingARealNameAnswers1049WithTheVerifyTip() throws Exception {
        // 1002, author of 5002, has no verified real name (1001 has one: users.json realname_state 1)
        MagicSession.getInstance().logout();
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
        MagicException refused = (MagicException) TestApp.awaitFailure(enter(5002, 602));
        CheckVerifyForArticlePublishTipResult tip = new Gson().fromJson(
                MagicApiResponse.parseContent(refused.getNetworkResponse()), CheckVerifyForArticlePublishTipResult.class);
        assertEquals(1049, tip.status);
        assertEquals("Verify your real name first", tip.getData().getTipMessage().getTitle());
        assertEquals(ArticleEventBean.UN_SUBMIT, entryState(5002, 602));
    }

    /** The work's event list as VideoDetailActivity2.showEventListDialog shows it: its banner lists the event, ready to enter. */
    @Test
    public void theEventListShowsTheWorksEvent() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        ArticleEventListBean events = TestApp.await(MagicApiRequest.builder(ArticleEventListBean.class)
                .get(String.format(ApiConfig.ARTICLE_DETAIL_EVENT_LIST, "5001")).promise()).data;
        ArticleEventListDialog dialog = new ArticleEventListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("article_id", "5001");
        bundle.putBoolean("is_vote", false);
        bundle.putParcelableArrayList("event_list", new ArrayList<>(events.getList()));
        dialog.setArguments(bundle);
        dialog.showForResult(host.get(), 1043, Boolean.FALSE);
        shadowOf(Looper.getMainLooper()).idle();

        View shown = dialog.requireView();
        assertNotNull(shown.findViewById(R.id.cover_container));   // the banner's page, its tap target
        assertEquals(events.getList().get(0).getTitle(), ((TextView) shown.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.to_submit).getVisibility());
    }
}
