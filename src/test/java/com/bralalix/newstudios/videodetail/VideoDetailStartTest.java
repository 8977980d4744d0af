package com.bralalix.newstudios.videodetail;

import static com.bralalix.newstudios.AppStart.click;
import static com.bralalix.newstudios.AppStart.findFragment;
import static com.bralalix.newstudios.AppStart.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.cast.CastSettingDialogFragment;
import com.bralalix.newstudios.cast.CastUsageDialogFragment;
import com.bralalix.newstudios.list.videolist.v2.VideoListV2Activity;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.bralalix.newstudios.transport.TransportActivity;
import com.bralalix.newstudios.videodetail.description.ArticleEventListDialog;
import com.bralalix.newstudios.videodetail.description.ArticleRecommendSubmitDialog;
import com.bralalix.newstudios.videodetail.description.StoryboardDetailDialog;
import com.bralalix.newstudios.videodetail.like2collect.LikeAndCollectFragment;
import com.bralalix.newstudios.videodetail.team.TeamAddCreatorDialogFragment;
import com.bralalix.newstudios.videodetail.team.TeamAddCreatorVM;
import com.bralalix.newstudios.videodetail.v2.ArticleDetailV2DescriptionDialog;
import com.bralalix.newstudios.views.ShareDialog;
import com.bralalix.newstudios.views.VideoDetailPrivatePasswordDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.ns.module.account.AccountCenter;
import com.bralalix.newstudios.bookmark.input.InputBookmarkDialogFragment;
import com.bralalix.newstudios.bookmark.select.SelectBookmarkDialogFragment;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.TeamAddCreatorBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.ApiRequests;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.vipdialog.VipDialog2;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The work screen (jobs 12-19) as a user reaches it: the app started signed in, a home card tapped, and
 * VideoDetailActivity2 built from the Intent that tap starts; each job then starts from the screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailStartTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        // ARouter starts screens from the Application it was first initialised with (an earlier test's
        // here, the one Application in a device process): point it at this test's.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** Job 12: the work's title, author and description show, and the player got the work's media. */
    @Test
    public void workScreenShowsTheWork() throws Exception {
        View root = openFromHome(AppStart.startSignedIn(), "Rain Study", false);
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Rain on windows, graded two ways."));
        assertTrue(texts.toString(), texts.contains("Ada Novak"));
        // The cast button shows only for the error-free sources the media answer gave the player.
        TestApp.idleUntil(() -> root.findViewById(R.id.player_control_cast).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.player_control_cast).getVisibility());
    }

    /** Jobs 12, 20: another author's work behind a password, tapped on the home feed, asks for its password. */
    @Test
    public void aWorkBehindAPasswordAsksForIt() throws Exception {
        View home = AppStart.startSignedIn().getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(home, "Rain Study") != null);
        for (int i = 0; i < 20 && shownText(home, "Client preview (password)") == null; i++) {
            scrollFeeds(home);
            idle();
        }
        click(home, "Client preview (password)");
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // The stand-in answers once the screen is started (it takes the 403 from onStart on), as a server does on a phone.
        VideoDetailActivity2 screen;
        synchronized (backend.data()) {
            screen = Robolectric.buildActivity(VideoDetailActivity2.class, opened).setup().get();
        }
        VideoDetailPrivatePasswordDialog ask = awaitFragment(screen, VideoDetailPrivatePasswordDialog.class);
        assertTrue(ask.isAdded());
    }

    /** Job 12: the description header's details answer taps: a category label opens its work list, the title the description. */
    @Test
    public void headerCategoryAndTitleOpenWhatTheyShow() throws Exception {
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Rain Study", false);
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> root.findViewById(R.id.rank_award_container) != null
                && ((ViewGroup) root.findViewById(R.id.rank_award_container)).getChildCount() > 0);
        ((ViewGroup) root.findViewById(R.id.rank_award_container)).getChildAt(0).performClick();
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(VideoListV2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("cateId"));

        root.findViewById(R.id.item_video_detail_description_title).performClick();
        ArticleDetailV2DescriptionDialog description = awaitFragment(screen, ArticleDetailV2DescriptionDialog.class);
        VideoDetailBean shown = description.requireArguments().getParcelable(ArticleDetailV2DescriptionDialog.KEY_A_DETAIL);
        assertEquals("Rain Study", shown.getTitle());
    }

    /** Job 13: the header's comment button opens the comments tab with the work's two comments; a blank one is refused. */
    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen: on the default 470 px one the square player leaves the list 100 px
    public void commentsTabListsTheCommentsAndRefusesABlankOne() throws Exception {
        View root = openFromHome(AppStart.startSignedIn(), "Harbour at Dawn", false);
        root.findViewById(R.id.action_bar_comment).performClick();
        awaitRunning(() -> AppStart.shownTexts(root).contains("Thanks! Shot at 5am.")
                && AppStart.shownTexts(root).contains("Lovely light on the water."));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Lovely light on the water."));
        assertTrue(texts.toString(), texts.contains("Thanks! Shot at 5am."));

        root.findViewById(R.id.comment_text_container).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.chat_input_panel).findViewById(R.id.chat_input_edit)).setText("   ");
        input.findViewById(R.id.chat_send_btn).performClick();
        TestApp.idleUntil(() -> "Write something first".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Write something first", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
    }

    /** Job 14: like, then collect into a folder made from the collect dialog; the stand-in keeps both. */
    @Test
    public void likeAndCollectIntoANewFolderAreKept() throws Exception {
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Rain Study", false);
        View root = screen.getWindow().getDecorView();
        root.findViewById(R.id.action_bar_like).performClick();
        TestApp.idleUntil(() -> detail("5004").getUser_status().isIs_approved());
        assertTrue(detail("5004").getUser_status().isIs_approved());

        root.findViewById(R.id.action_bar_collect).performClick();
        SelectBookmarkDialogFragment select = awaitFragment(screen, SelectBookmarkDialogFragment.class);
        select.requireView().findViewById(R.id.create_favorites).performClick();
        InputBookmarkDialogFragment name = awaitFragment(screen, InputBookmarkDialogFragment.class);
        ((EditText) name.requireView().findViewById(R.id.create_favorites_edit_text)).setText("Rain refs");
        name.requireView().findViewById(R.id.complete).performClick();
        TestApp.idleUntil(() -> select.getView() != null && AppStart.shownTexts(select.requireView()).contains("Rain refs"));
        select.requireView().findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> detail("5004").getUser_status().isIs_collected());
        assertTrue(detail("5004").getUser_status().isIs_collected());
    }

    /** Job 14: on my own work the likes tab lists who liked it, me after my like (its row once threw on binding). */
    @Test
    public void myLikeOnMyOwnWorkListsMeOnItsLikesTab() throws Exception {
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Harbour at Dawn", false);
        View root = screen.getWindow().getDecorView();
        root.findViewById(R.id.action_bar_like).performClick();
        TestApp.idleUntil(() -> detail("5001").getUser_status().isIs_approved());
        TabLayout tabs = root.findViewById(R.id.video_detail_tablayout);
        TestApp.idleUntil(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        LikeAndCollectFragment likes = awaitFragment(screen, LikeAndCollectFragment.class);
        awaitRunning(() -> AppStart.shownTexts(likes.requireView()).contains("Lina Park"));
        assertTrue(AppStart.shownTexts(likes.requireView()).toString(), AppStart.shownTexts(likes.requireView()).contains("Lina Park"));
    }

    /** Job 12: on my own work the recommend submit (精选投稿) names itself and its input asks for the reason. */
    @Test
    public void recommendSubmitOnMyOwnWorkAsksForTheReason() throws Exception {
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Harbour at Dawn", false);
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(root, "精选投稿") != null);
        click(root, "精选投稿");
        ArticleRecommendSubmitDialog submit = awaitFragment(screen, ArticleRecommendSubmitDialog.class);
        assertTrue(AppStart.shownTexts(submit.requireView()).toString(), AppStart.shownTexts(submit.requireView()).contains("精选投稿"));
        assertEquals("请输入投稿理由", String.valueOf(((EditText) submit.requireView().findViewById(R.id.input)).getHint()));
    }

    /** Job 15: on my own work the credits row's invite names a credited creator as such and sends an invite that the stand-in keeps. */
    @Test
    public void creditInviteOnMyOwnWorkReachesTheStandIn() throws Exception {
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Harbour at Dawn", false);
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> root.findViewById(R.id.item_invite) != null && root.findViewById(R.id.item_invite).isShown());
        root.findViewById(R.id.item_invite).performClick();
        TeamAddCreatorDialogFragment invite = awaitFragment(screen, TeamAddCreatorDialogFragment.class);
        // a creator already credited on the work is only named as such
        ((EditText) invite.requireView().findViewById(R.id.search_input)).setText("tomas");
        TestApp.idleUntil(() -> shownText(invite.requireView(), "Tomas Reyes") != null);
        click(invite.requireView(), "Tomas Reyes");
        TestApp.idleUntil(() -> "Tomas Reyes已是本片创作人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tomas Reyes已是本片创作人", ShadowToast.getTextOfLatestToast());
        ((EditText) invite.requireView().findViewById(R.id.search_input)).setText("ada");
        TestApp.idleUntil(() -> shownText(invite.requireView(), "Ada Novak") != null);
        click(invite.requireView(), "Ada Novak");
        DialogFragment role = awaitFragment(screen, com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleDialogFragment.class);
        TestApp.idleUntil(() -> shownText(role.requireView(), "Editor") != null);
        click(role.requireView(), "Editor");
        role.requireView().findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> invite.requireView().findViewById(R.id.ok).isShown());
        invite.requireView().findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> !invite.isAdded());

        TeamAddCreatorVM search = new TeamAddCreatorVM();
        search.refresh("ada", "5001");
        TestApp.idleUntil(() -> search.getRefreshData().getValue() != null);
        assertEquals(TeamAddCreatorBean.INVITING, search.getRefreshData().getValue().get(0).getIntvite_status());
    }

    /**
     * Job 15: credited on another author's work, I leave its credits from the credits row (the stand-in keeps it),
     * then apply again through the role dialog: the row shows the open application.
     */
    @Test
    public void leavingTheCreditsOfAnotherAuthorsWorkIsKept() throws Exception {
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Night Market Lights", false);
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(root, "退出作品") != null);
        click(root, "退出作品");
        TestApp.idleUntil(() -> shownText(root, "申请加入") != null);
        assertNotNull(AppStart.shownTexts(root).toString(), shownText(root, "申请加入"));
        for (com.ns.module.common.bean.AuthorBean member : detail("5002").getTeam()) {
            assertFalse(member.getUserinfo().getId() == 1001L);
        }

        click(root, "申请加入");
        DialogFragment role = awaitFragment(screen, com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleDialogFragment.class);
        TestApp.idleUntil(() -> shownText(role.requireView(), "Editor") != null);
        click(role.requireView(), "Editor");
        role.requireView().findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> shownText(root, "取消申请") != null);
        assertNotNull(AppStart.shownTexts(root).toString(), shownText(root, "取消申请"));
    }

    /** Job 15: on my own work, the delete mark of a credited creator's card removes the credit; the stand-in keeps it. */
    @Test
    public void removingACreditFromMyOwnWorkIsKept() throws Exception {
        View root = openFromHome(AppStart.startSignedIn(), "Harbour at Dawn", false);
        // The credited creator's card follows the author's in the row, as a finger swipes to it.
        ((androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.item_creator_card_list_recyclerView)).scrollToPosition(1);
        TestApp.idleUntil(() -> root.findViewById(R.id.item_creator_detail_delete_invite) != null
                && root.findViewById(R.id.item_creator_detail_delete_invite).isShown());
        View delete = root.findViewById(R.id.item_creator_detail_delete_invite);
        assertNotNull(AppStart.shownTexts(root).toString(), delete);
        delete.performClick();
        TestApp.idleUntil(() -> root.findViewById(R.id.item_creator_detail_delete_invite) == null);
        assertNull(root.findViewById(R.id.item_creator_detail_delete_invite));
        for (com.ns.module.common.bean.AuthorBean member : detail("5001").getTeam()) {
            assertFalse(member.getUserinfo().getId() == 1002L);
        }
    }

    /**
     * Job 16: the header's storyboard button opens the storyboard of the work; for a non-member its generate
     * request meets the stand-in's pay gate, left unpaid.
     */
    @Test
    public void storyboardGenerateMeetsThePayGateForANonMember() throws Exception {
        signIn("13800000002", "sample-pass-2");
        FragmentActivity screen = openScreenFromHome(AppStart.startAndConsent(), "Rain Study", false);
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> root.findViewById(R.id.action_bar_storyboard).isShown());
        root.findViewById(R.id.action_bar_storyboard).performClick();
        StoryboardDetailDialog storyboard = awaitFragment(screen, StoryboardDetailDialog.class);
        TestApp.idleUntil(() -> storyboard.getView() != null && storyboard.requireView().findViewById(R.id.right).isShown());
        storyboard.requireView().findViewById(R.id.right).performClick();
        VipDialog2 gate = awaitFragment(screen, VipDialog2.class);
        assertNotNull(gate);
    }

    /** Job 16: opened with withShowStoryboard (as a storyboard link opens the work), the storyboard shows once the work has loaded. */
    @Test
    public void withShowStoryboardOpensTheStoryboardOnceLoaded() throws Exception {
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Rain Study", true);
        StoryboardDetailDialog storyboard = awaitFragment(screen, StoryboardDetailDialog.class);
        assertEquals("5004", storyboard.requireArguments().getString(StoryboardDetailDialog.KEY_VIDEO_ID));
    }

    /** Job 17: the header's download button, a file picked, and the transfers page shows the work's download row. */
    @Test
    public void downloadEndsWithTheTasksRowInTransfers() throws Exception {
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Rain Study", false);
        // The downloads tab seen empty first, left for the work and back (below) once the task is made.
        ActivityController<TransportActivity> before = Robolectric.buildActivity(TransportActivity.class, new Intent(screen,
                TransportActivity.class).putExtra(TransportActivity.INTENT_INDEX, TransportActivity.DOWNLOAD_TAB_INDEX)).setup().pause();
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> root.findViewById(R.id.action_bar_download).isShown());
        root.findViewById(R.id.action_bar_download).performClick();
        DialogFragment select = awaitFragment(screen,
                com.bralalix.newstudios.transport.download.v.DownloadSelectDialogFragment.class);
        TestApp.idleUntil(() -> shownText(select.requireView(), "标清 720P") != null);
        click(select.requireView(), "标清 720P");
        idle();
        // On mobile data the app asks first; allowed this time, the task is made with that choice.
        DialogFragment metered = findFragment(screen.getSupportFragmentManager(),
                com.bralalix.newstudios.transport.download.v.AllowDownLoadDialog.class);
        if (metered != null) metered.requireView().findViewById(R.id.allowed_this_time).performClick();
        awaitRunning(() -> false);
        select.requireView().findViewById(R.id.into_download_list_layout).performClick();
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(TransportActivity.class.getName(), opened.getComponent().getClassName());
        TransportActivity transfers = Robolectric.buildActivity(TransportActivity.class, opened).setup().get();
        View shown = transfers.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(shown).contains("Rain Study"));
        assertTrue(AppStart.shownTexts(shown).toString(), AppStart.shownTexts(shown).contains("Rain Study"));
        assertEquals(View.GONE, before.resume().get().findViewById(R.id.download_empty_layout).getVisibility());
    }

    /**
     * Job 18: the player's cast button opens the device search, which shows no device after its 20 s (the UPnP
     * stand-in finds none); its title opens the casting help, whose close button closes both.
     */
    @Test
    public void castButtonSearchesForDevices() throws Exception {
        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Rain Study", false);
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> root.findViewById(R.id.player_control_cast).getVisibility() == View.VISIBLE);
        // The phone on Wi-Fi with internet (Robolectric's default network names no internet capability, and the
        // dialog then shows its error without searching).
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        root.findViewById(R.id.player_control_cast).performClick();
        CastSettingDialogFragment cast = awaitFragment(screen, CastSettingDialogFragment.class);
        View search = cast.requireView();
        assertEquals(List.of("Searching for devices", "Cast to a device"), AppStart.shownTexts(search));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(List.of("No device found", "Cast to a device"), AppStart.shownTexts(search));

        search.findViewById(R.id.title_text).performClick();
        CastUsageDialogFragment usage = awaitFragment(screen, CastUsageDialogFragment.class);
        List<String> help = AppStart.shownTexts(usage.requireView());
        assertTrue(help.toString(), help.contains("How to cast") && help.stream().anyMatch(t -> t.contains("Wi-Fi")));
        usage.requireView().findViewById(R.id.close).performClick();
        idle();
        assertFalse(usage.isAdded());
        assertFalse(cast.isAdded());
    }

    /** Job 19: the header's share button opens the share dialog, which sends the work to a chat contact. */
    @Test
    public void shareSendsTheWorkToAChatContact() throws Exception {
        MainActivity main = AppStart.startSignedIn();
        TencentIMManager im = TencentIMManager.getInstance();
        TestApp.idleUntil(im::isLoggedIn);
        IMMessageBean hello = new IMMessageBean(V2TIMManager.getMessageManager().createTextMessage("hello"));
        hello.setPeerId("1002");
        TestApp.await(im.sendMessage2(hello));

        View root = openFromHome(main, "Rain Study", false);
        root.findViewById(R.id.action_bar_share).performClick();
        idle();
        Dialog share = ShadowDialog.getLatestDialog();
        View sheet = share.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(sheet, "Tomas Reyes") != null);
        click(sheet, "Tomas Reyes");
        ((EditText) sheet.findViewById(R.id.input)).setText("Look: ");
        sheet.findViewById(R.id.send).performClick();
        awaitRunning(() -> !share.isShowing());
        assertFalse("toast: " + ShadowToast.getTextOfLatestToast(), share.isShowing());
        TestApp.idleUntil(() -> sentToTomas(im));
        assertTrue(sentToTomas(im));
    }

    /**
     * Job 30: Ada's work entered into the folder's event (events.json) with Tomas's vote; on its work page the event
     * list offers me the vote, which then counts with his; the list's Share opens the share sheet.
     */
    @Test
    public void eventListTakesMyVoteAndShares() throws Exception {
        signIn("13800000004", "sample-pass-4");
        TestApp.await(TestApp.promiseOf(ApiRequests.Companion.builder(JsonElement.class)
                .withPostUrl(ApiConfig.HTTP_BASE_URL + "/v2/article/5004/submit/activity/4001")
                .withJsonField("reason", "Rain, graded two ways.").asFlow(null)));
        MagicSession.getInstance().logout();
        signIn("13800000002", "sample-pass-2");
        TestApp.await(TestApp.promiseOf(ApiRequests.Companion.builder(JsonElement.class)
                .withPostUrl(String.format(ApiConfig.ARTICLE_DETAIL_EVENT_VOTE, "5004"))
                .withParam("event_id", "4001").asFlow(null)));
        MagicSession.getInstance().logout();

        FragmentActivity screen = openScreenFromHome(AppStart.startSignedIn(), "Rain Study", false);
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> root.findViewById(R.id.event).isShown());
        root.findViewById(R.id.event).performClick();
        View events = awaitFragment(screen, ArticleEventListDialog.class).requireView();
        assertEquals("Night city short film challenge", ((TextView) events.findViewById(R.id.title_text)).getText().toString());
        assertTrue(events.findViewById(R.id.cover).getHeight() > 0);   // the event's cover in its banner
        events.findViewById(R.id.vote).performClick();
        TestApp.idleUntil(() -> events.findViewById(R.id.voted).isShown());
        assertEquals(View.GONE, events.findViewById(R.id.vote).getVisibility());
        assertEquals("2", ((TextView) events.findViewById(R.id.voted_text)).getText().toString());

        events.findViewById(R.id.share).performClick();
        idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        assertTrue(AppStart.shownTexts(share.getWindow().getDecorView()).containsAll(List.of("Send to a chat", "Copy link")));
    }

    // ---- helpers ----

    /** Whether the chat with 1002 holds the shared work: the typed text followed by the work's link. */
    private static boolean sentToTomas(TencentIMManager im) {
        try {
            List<IMMessageBean> history = TestApp.await(im.fetchMessageHistory("1002", 20, null, true, false, false));
            return history.stream().anyMatch(m -> m.getTimMessage().getTextElem() != null
                    && m.getTimMessage().getTextElem().getText().startsWith("Look: ")
                    && m.getTimMessage().getTextElem().getText().contains("/article/5004"));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void signIn(String phone, String password) throws InterruptedException {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", phone, null, password, null, null, null, null)).data);
    }

    private static View openFromHome(MainActivity main, String title, boolean withShowStoryboard) throws InterruptedException {
        return openScreenFromHome(main, title, withShowStoryboard).getWindow().getDecorView();
    }

    /**
     * Taps the home card of the work titled title and builds the screen from the Intent the tap started
     * (with withShowStoryboard set, as a storyboard link opens it), until its description header shows.
     */
    private static VideoDetailActivity2 openScreenFromHome(MainActivity main, String title, boolean withShowStoryboard)
            throws InterruptedException {
        View home = main.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(home, "Rain Study") != null);
        // Further cards come into view as the feed is scrolled.
        for (int i = 0; i < 20 && shownText(home, title) == null; i++) {
            scrollFeeds(home);
            idle();
        }
        click(home, title);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(VideoDetailActivity2.class.getName(), opened.getComponent().getClassName());
        if (withShowStoryboard) opened.putExtra("withShowStoryboard", true);
        VideoDetailActivity2 screen = Robolectric.buildActivity(VideoDetailActivity2.class, opened).setup().get();
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> root.findViewById(R.id.action_bar_like) != null && root.findViewById(R.id.action_bar_like).isShown());
        assertTrue(AppStart.shownTexts(root).toString(), AppStart.shownTexts(root).contains(title));
        return screen;
    }

    /** The work's detail as the stand-in now answers it (the viewer's like and collect state). */
    private static VideoDetailBean detail(String id) {
        try {
            return TestApp.await(MagicApiRequest.builder(VideoDetailBean.class)
                    .get(String.format(ApiConfig.ARTICLE_DETAIL, id)).promise()).data;
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper with its clock moving (animations, smooth scrolls, delays) until done or 5 s of it pass, as the requests answer. */
    private static void awaitRunning(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void idle() throws InterruptedException {
        long until = System.currentTimeMillis() + 1_000;
        TestApp.idleUntil(() -> System.currentTimeMillis() > until);
    }

    private static <T extends Fragment> T awaitFragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        TestApp.idleUntil(() -> findFragment(activity.getSupportFragmentManager(), type) != null
                && findFragment(activity.getSupportFragmentManager(), type).getView() != null);
        T found = findFragment(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    private static void scrollFeeds(View view) {
        if (!view.isShown()) return;
        if (view instanceof RecyclerView && view.canScrollVertically(1)) {
            ((RecyclerView) view).scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollFeeds(((ViewGroup) view).getChildAt(i));
        }
    }
}
