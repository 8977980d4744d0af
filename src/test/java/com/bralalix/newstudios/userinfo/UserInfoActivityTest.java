package com.bralalix.newstudios.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.account.AccountApi;
import com.bralalix.newstudios.main.message.MessageChatActivity;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.bralalix.newstudios.userinfo.like.LikeSearchActivity;
import com.bralalix.newstudios.views.ShareDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.views.FollowButton;
import com.ns.module.common.views.vipdialog.VipDialog2;
import com.ns.module.note.list.NoteListViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.List;

/**
 * Profiles (jobs 26, 27, 47), UserInfoActivity opened as ActionRouter.openUserInfo opens it (the
 * route /app/user/detail with userId), with the sample user 1001 signed in: my own works tab lists my public works (public_status "0", not
 * the private draft), also after the note list has refreshed; my Likes tab lists a work I liked and its search finds it by a title word, Tomas's Notes tab his note and his share button the share sheet; on the profile of 1003, whom 1001 follows, the follow button unfollows (after
 * the confirmation) and follows again, and the message button opens the chat with 1003, its title bar naming him; my Awards
 * tab lists my award (32); on 1001's, seen by 1002, it offers the paid contact sheet (34) and the contact bar lies over no row; a location I set reads in my
 * Profile tab (8, 9); a company's contact number row is for members.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** The profile as ActionRouter.openUserInfo opens it (its route's extra userId). */
    private static UserInfoActivity openProfile(long userId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserInfoActivity.class);
        intent.putExtra("userId", userId);
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    /** Scrolls each shown list under view to its last row; true once one has rows. */
    private static boolean scrolledToEnd(View view) {
        boolean rows = false;
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
            rows = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows |= scrolledToEnd(((ViewGroup) view).getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(UserInfoActivity page) {
        return AppStart.shownTexts(page.getWindow().getDecorView());
    }

    /** The profile's tab named name, as the tab strip shows it. */
    private static TabLayout.Tab tab(UserInfoActivity page, String name) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(page.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TabLayout) {
                for (int i = 0; i < ((TabLayout) v).getTabCount(); i++) {
                    TabLayout.Tab t = ((TabLayout) v).getTabAt(i);
                    if (t != null && t.getText() != null && name.contentEquals(t.getText())) return t;
                }
            }
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    /** Jobs 8, 9: another creator's Profile tab lists the rows the shipped creator.json names, filled from the profile. */
    @Test
    public void profileTabListsTheCreatorsDetails() throws Exception {
        UserInfoActivity page = openProfile(1003);
        TestApp.idleUntil(() -> tab(page, "Profile") != null);
        tab(page, "Profile").view.performClick();
        TestApp.idleUntil(() -> texts(page).contains("个人简介"));
        assertTrue(texts(page).toString(), texts(page).contains("个人简介"));
        assertTrue(texts(page).toString(), texts(page).contains("Motion designer."));
    }

    /** Jobs 8, 9: the location set from the edit screen (MODIFY_USER with the picker's ids) reads in my Profile tab. */
    @Test
    public void myLocationReadsInMyProfileTab() throws Exception {
        TestApp.await(AccountApi.updateLocation("CN", "330000", "330100", null));
        UserInfoActivity page = openProfile(1001);
        openTab(page, "Profile");
        TestApp.idleUntil(() -> texts(page).contains("浙江 杭州"));
        assertTrue(texts(page).toString(), texts(page).contains("浙江 杭州"));
    }

    /** A company's contact number is for members: 1005, a company and no member, is refused with the VIP offer. */
    @Test
    public void aCompanysContactNumberIsForMembers() throws Exception {
        MagicSession.getInstance().logout();
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000005", null, "sample-pass-5", null, null, null, null)).data);
        UserInfoActivity page = openProfile(1005);
        openTab(page, "Profile");
        TestApp.idleUntil(() -> texts(page).contains("基本资料"));
        RecyclerView rows = page.findViewById(R.id.fragment_userinfo_info_detail_list);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);   // the contact rows come last
        TestApp.idleUntil(() -> texts(page).contains("联系电话"));
        AppStart.click(page.getWindow().getDecorView(), "联系电话");
        TestApp.idleUntil(() -> AppStart.findFragment(page.getSupportFragmentManager(), VipDialog2.class) != null);
        assertNotNull(texts(page).toString(), AppStart.findFragment(page.getSupportFragmentManager(), VipDialog2.class));
    }

    /** Job 34: the message button on a verified creator who takes paid contact (1001, seen by 1002) offers the contact sheet. */
    @Test
    public void aVerifiedCreatorsMessageButtonOffersPaidContact() throws Exception {
        MagicSession.getInstance().logout();
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
        UserInfoActivity page = openProfile(1001);
        TestApp.idleUntil(() -> texts(page).contains("Lina Park"));
        page.findViewById(R.id.userinfo_personal_message).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("意向合作"));
        assertTrue(AppStart.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("意向合作"));

        // its bottom bar (Message, Call) hides what is under it, and the tab's list ends above it (jobs 26, 33)
        View bar = page.findViewById(R.id.bottom_contact_container);
        View pager = page.findViewById(R.id.userinfo_viewpager);
        TestApp.idleUntil(() -> {   // the contact check runs 500 ms after resume: the clock runs on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return bar.isShown() && bar.getHeight() > 0 && pager.getPaddingBottom() >= bar.getHeight();
        });
        assertNotNull(bar.getBackground());
        assertTrue(pager.getPaddingBottom() + " < " + bar.getHeight(), bar.isShown() && bar.getHeight() > 0 && pager.getPaddingBottom() >= bar.getHeight());
    }

    @Test
    public void myWorksTabListsMyPublicWorks() throws Exception {
        UserInfoActivity page = openProfile(1001);
        TestApp.idleUntil(() -> texts(page).contains("Harbour at Dawn"));
        assertTrue(texts(page).toString(), texts(page).contains("Harbour at Dawn"));
        assertFalse(texts(page).contains("Draft cut (private)"));
    }

    /** The note list's refresh leaves its delete stream holding null; the profile's notes tab then still opens. */
    @Test
    public void myProfileOpensAfterTheNoteListRefreshed() throws Exception {
        new NoteListViewModel().refresh("all", null);
        UserInfoActivity page = openProfile(1001);
        TestApp.idleUntil(() -> texts(page).contains("Harbour at Dawn"));
        assertTrue(texts(page).toString(), texts(page).contains("Harbour at Dawn"));
    }

    /** Job 26: my profile's Likes tab lists the works I liked, each card with its title. */
    @Test
    public void likesTabListsTheWorksILiked() throws Exception {
        TestApp.await(ArticleRequests.setArticleLiked("5004", true, null, "test"));
        TestApp.await(ArticleRequests.setArticleLiked("5002", true, null, "test"));
        UserInfoActivity page = openProfile(1001);
        openTab(page, "Likes");
        TestApp.idleUntil(() -> scrolledToEnd(AppStart.findFragment(page.getSupportFragmentManager(), LikeFragment.class).requireView())
                && texts(page).contains("Rain Study"));   // the second card lies below the first, as a user scrolls to it
        assertTrue(texts(page).toString(), texts(page).contains("Rain Study"));

        // the tab's search finds a liked work by a word of its title (kw), and only that one
        AppStart.findFragment(page.getSupportFragmentManager(), LikeFragment.class).requireView().findViewById(R.id.search_search_btn).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(LikeSearchActivity.class.getName(), opened.getComponent().getClassName());
        LikeSearchActivity search = Robolectric.buildActivity(LikeSearchActivity.class, opened).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        input.setText("rain");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(results).contains("Rain Study"));
        assertTrue(AppStart.shownTexts(results).toString(), AppStart.shownTexts(results).contains("Rain Study"));
        assertFalse(AppStart.shownTexts(results).contains("Night Market Lights"));
    }

    /** Job 26: the Notes tab of Tomas's profile lists his note (the stand-in gives each note its card type). */
    @Test
    public void notesTabListsTheUsersNote() throws Exception {
        UserInfoActivity page = openProfile(1002);
        openTab(page, "Notes");
        TestApp.idleUntil(() -> texts(page).stream().anyMatch(t -> t.contains("Lens notes") || t.contains("Testing a 35mm")));
        assertTrue(texts(page).toString(), texts(page).stream().anyMatch(t -> t.contains("Lens notes") || t.contains("Testing a 35mm")));
    }

    /** Job 26: the share button of Tomas's profile opens the share sheet (from the profile's share_info). */
    @Test
    public void profileShareButtonOpensTheShareSheet() throws Exception {
        UserInfoActivity page = openProfile(1002);
        TestApp.idleUntil(() -> texts(page).contains("Tomas Reyes"));
        page.findViewById(R.id.userinfo_share).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Job 32: my profile's Awards tab lists the award added as AddAwardActivity posts it. */
    @Test
    public void awardsTabListsMyAward() throws Exception {
        TestApp.await(MagicApiRequest.builder(JsonElement.class).post(ApiConfig.ADD_AWARD_ADD)
                .addJsonField("award_code", "jinque").addJsonField("award_type", "Winner")
                .addJsonField("award_title", "Harbour at Dawn").addJsonField("award_time", 1700000000).promise());
        UserInfoActivity page = openProfile(1001);
        openTab(page, "Awards");
        TestApp.idleUntil(() -> texts(page).contains("Jinque Short Film Award · Winner"));
        assertTrue(texts(page).toString(), texts(page).contains("Jinque Short Film Award · Winner"));
    }

    /** Taps the profile's tab whose title starts with name, as a finger on it does. */
    private static void openTab(UserInfoActivity page, String name) throws InterruptedException {
        TestApp.idleUntil(() -> findTab(page.getWindow().getDecorView(), name) != null);
        View tab = findTab(page.getWindow().getDecorView(), name);
        assertNotNull(texts(page).toString(), tab);
        tab.performClick();
    }

    /** The shown tab whose title starts with name (other texts may start with it too). */
    private static View findTab(View view, String name) {
        if (view instanceof TabLayout.TabView) return findText(view, name) != null ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTab(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown text view whose text starts with text. */
    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void followTogglesAndMessageOpensTheChat() throws Exception {
        UserInfoActivity page = openProfile(1003);
        FollowButton follow = page.findViewById(R.id.userinfo_personal_follow);
        TextView label = follow.getFollowButtonTextView();
        String followed = page.getString(R.string.followed_text);
        String unfollowed = page.getString(R.string.un_follow_text);
        TestApp.idleUntil(() -> followed.contentEquals(label.getText()));
        assertEquals(followed, label.getText().toString());

        follow.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> unfollowed.contentEquals(label.getText()));
        assertEquals(unfollowed, label.getText().toString());

        follow.performClick();
        TestApp.idleUntil(() -> followed.contentEquals(label.getText()));
        assertEquals(followed, label.getText().toString());

        page.findViewById(R.id.userinfo_personal_message).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1003", chat.getStringExtra("key_peer_id"));
        // signed in to IM, as MainApp does once the privacy consent is given
        android.os.HandlerThread imWorker = new android.os.HandlerThread("im-worker");
        imWorker.start();
        TencentIMManager.getInstance().init(ApplicationProvider.getApplicationContext(), imWorker);
        TestApp.await(TencentIMManager.getInstance().login2());
        MessageChatActivity opened = Robolectric.buildActivity(MessageChatActivity.class, chat).setup().get();
        TestApp.idleUntil(() -> "Mei Chen".contentEquals(opened.titleText.getText()));
        assertEquals("Mei Chen", opened.titleText.getText().toString());  // the title bar names 1003 (no name was passed)
        TestApp.leaveIm();
    }
}
