package com.bralalix.newstudios.main.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.instantmsg.IMException;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 48, group chat over the IM stand-in as the group screens drive it through GroupChatService:
 * create a group with a member, invite another, send two texts written before either is sent, list
 * the members with their names; and its rule that
 * only a real-name verified user (realnameValidateState 1 from USER) may send in a group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatServiceTest {
    private static boolean imStarted;
    private BackendServer backend;
    private final GroupChatService groups = GroupChatService.getInstance();

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        if (!imStarted) {
            HandlerThread worker = new HandlerThread("im-worker");
            worker.start();
            TencentIMManager.getInstance().init(ApplicationProvider.getApplicationContext(), worker);
            imStarted = true;
        }
    }

    @After
    public void tearDown() throws Exception {
        TestApp.leaveIm();
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** Logs the app and IM in as this sample user, as LoginActivity and TencentIMManager do. */
    private static void logIn(String phone, String password) throws InterruptedException {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", phone, null, password, null, null, null, null)).data);
        TencentIMManager im = TencentIMManager.getInstance();
        im.login2();
        String id = String.valueOf(MagicSession.getInstance().getUserId());
        TestApp.idleUntil(() -> im.isLoggedIn() && id.equals(im.getLoginUserId()));
    }

    /** What a GroupChatService call answered. */
    private static final class Outcome<T> {
        T result;
        Exception error;
    }

    /** Runs a GroupChatService call while the main looper runs, until it answers. */
    private static <T> Outcome<T> call(java.util.function.Consumer<GroupChatService.ProgressResult<T>> op)
            throws InterruptedException {
        AtomicReference<Outcome<T>> out = new AtomicReference<>();
        op.accept(new GroupChatService.ProgressResult<T>() {
            @Override public void onProgress(int progress) { }
            @Override public void onResult(T result, Exception exception) {
                Outcome<T> o = new Outcome<>();
                o.result = result;
                o.error = exception;
                out.set(o);
            }
        });
        TestApp.idleUntil(() -> out.get() != null);
        return out.get();
    }

    private List<String> groupTexts(String groupId) throws InterruptedException {
        List<V2TIMMessage> messages = GroupChatServiceTest.<List<V2TIMMessage>>call(
                r -> groups.loadLatestMessages(groupId, 20, r)).result;
        List<String> texts = new java.util.ArrayList<>();
        for (V2TIMMessage m : messages) if (m.getTextElem() != null) texts.add(m.getTextElem().getText());
        return texts;
    }

    @Test
    public void aGroupIsCreatedJoinedByInviteAndCarriesTheMessage() throws Exception {
        logIn("13800000001", "sample-pass-1");          // 1001, real-name verified
        Outcome<String> created = GroupChatServiceTest.<String>call(
                r -> groups.createGroup("Night shoot crew", "Call sheets", null, List.of("1002"), r));
        assertNull(created.error);
        String groupId = created.result;

        assertNull(GroupChatServiceTest.<List<V2TIMGroupMemberOperationResult>>call(
                r -> groups.inviteMembers(groupId, List.of("1003"), r)).error);
        V2TIMMessage text = groups.createTextMessage("rolling at nine", null);
        // two texts written before either is sent are told apart (the chat keys its rows by them)
        V2TIMMessage next = groups.createTextMessage("bring the slate", null);
        assertEquals("1001", text.getSender());
        assertTrue(text.getMsgID() != null && !text.getMsgID().equals(next.getMsgID()));
        assertNull(GroupChatServiceTest.<V2TIMMessage>call(r -> groups.sendMessageToGroup(groupId, text, r)).error);
        assertNull(GroupChatServiceTest.<V2TIMMessage>call(r -> groups.sendMessageToGroup(groupId, next, r)).error);

        List<V2TIMGroupMemberFullInfo> members = GroupChatServiceTest.<List<V2TIMGroupMemberFullInfo>>call(
                r -> groups.getAllMembers(groupId, r)).result;
        Set<String> ids = new TreeSet<>();
        Set<String> names = new TreeSet<>();
        for (V2TIMGroupMemberFullInfo m : members) {
            ids.add(m.getUserID());
            names.add(m.getNickName());
        }
        assertEquals(Set.of("1001", "1002", "1003"), ids);
        // the members' names, as the app's server gives the IM service its users' profiles
        assertEquals(Set.of("Lina Park", "Tomas Reyes", "Mei Chen"), names);
        assertTrue(groupTexts(groupId).containsAll(List.of("rolling at nine", "bring the slate")));
    }

    @Test
    public void someoneNotRealNameVerifiedCannotSendInTheGroup() throws Exception {
        logIn("13800000004", "sample-pass-4");          // 1004, no real-name verification
        String groupId = GroupChatServiceTest.<String>call(
                r -> groups.createGroup("Gear swap", "", null, List.of("1001"), r)).result;

        Exception refused = GroupChatServiceTest.<V2TIMMessage>call(
                r -> groups.sendMessageToGroup(groupId, groups.createTextMessage("anyone?", null), r)).error;
        // the real-name refusal, not the muted one (which shares code 120001)
        assertEquals(120001, ((IMException) refused).errorCode);
        assertTrue(refused.getMessage(), refused.getMessage().contains("实名认证"));
        assertFalse(groupTexts(groupId).contains("anyone?"));
    }

    /** The mute page as group management opens it: its add tile opens the picker, which lists the member who can be muted. */
    @Test
    public void theMutePagesAddOpensThePickerWithTheMember() throws Exception {
        logIn("13800000001", "sample-pass-1");
        String groupId = GroupChatServiceTest.<String>call(
                r -> groups.createGroup("Grading session", "", null, List.of("1002"), r)).result;
        GroupMuteMembersActivity overview = Robolectric.buildActivity(GroupMuteMembersActivity.class,
                GroupMuteMembersActivity.Companion.createOverviewIntent(ApplicationProvider.getApplicationContext(), groupId)).setup().get();
        TestApp.idleUntil(() -> AppStart.shownTexts(overview.getWindow().getDecorView()).contains("添加"));
        View add = overview.getWindow().getDecorView();
        for (java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(add)); !views.isEmpty(); ) {
            View v = views.poll();
            if (v instanceof TextView && "添加".contentEquals(((TextView) v).getText())) add = v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        while (!add.hasOnClickListeners()) add = (View) add.getParent();
        add.performClick();

        GroupMuteMembersActivity picker = Robolectric.buildActivity(GroupMuteMembersActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        RecyclerView list = picker.findViewById(R.id.mute_member_list);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);                               // 1002, under its letter
        assertEquals(View.GONE, picker.findViewById(R.id.mute_member_empty).getVisibility());
    }

    /** Group management's 群管理员 row (the owner's, in a Public group) opens the admin page, which counts the admins. */
    @Test
    public void theManagementsAdminRowOpensTheAdminPage() throws Exception {
        logIn("13800000001", "sample-pass-1");
        String groupId = GroupChatServiceTest.<String>call(
                r -> groups.createGroup("Grading session", "", null, List.of("1002"), r)).result;
        GroupManagementActivity management = Robolectric.buildActivity(GroupManagementActivity.class,
                new android.content.Intent(ApplicationProvider.getApplicationContext(), GroupManagementActivity.class)
                        .putExtra("group_id", groupId)).setup().get();
        View screen = management.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownText(screen, "群管理员") != null);
        AppStart.click(screen, "群管理员");
        GroupMembersActivity admins = Robolectric.buildActivity(GroupMembersActivity.class,
                shadowOf(management).getNextStartedActivity()).setup().get();
        TestApp.idleUntil(() -> AppStart.shownText(admins.getWindow().getDecorView(), "群管理员 (0)") != null);
        assertTrue(AppStart.shownTexts(admins.getWindow().getDecorView()).contains("群管理员 (0)"));
    }

    /** Group management's 进群申请 page, as the owner opens it: it stays open and shows the (empty) list. */
    @Test
    public void theOwnerKeepsTheApplicationsPage() throws Exception {
        logIn("13800000001", "sample-pass-1");
        String groupId = GroupChatServiceTest.<String>call(
                r -> groups.createGroup("Grading session", "", null, List.of("1002"), r)).result;
        GroupApplicationsActivity page = Robolectric.buildActivity(GroupApplicationsActivity.class,
                GroupApplicationsActivity.Companion.createIntentForGroup(ApplicationProvider.getApplicationContext(), groupId))
                .setup().get();
        TestApp.idleUntil(() -> page.isFinishing() || (page.findViewById(R.id.application_empty_state) != null
                && page.findViewById(R.id.application_empty_state).getVisibility() == View.VISIBLE));
        assertFalse(page.isFinishing());
    }
}
