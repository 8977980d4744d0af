package com.bralalix.newstudios.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.main.message.group.GroupChatActivity;
import com.bralalix.newstudios.main.message.group.GroupChatService;
import com.bralalix.newstudios.main.message.group.GroupMemberManagementActivity;
import com.bralalix.newstudios.main.message.group.GroupSettingsActivity;
import com.bralalix.newstudios.main.message.group.GroupCreateActivity;
import com.bralalix.newstudios.main.message.group.GroupListActivity;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.ns.module.common.TestApp;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 48 from the Message tab as the bottom bar opens it, signed in as the sample user: the "+" menu's group chat
 * leads to the groups screen, where a group is created; it opens in GroupChatActivity, and a text sent there is kept
 * by the IM stand-in in the group's history; the owner's tap on a member in the group's settings opens member management;
 * the group's row in the Message tab opens the same group again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabGroupStartTest {

    @Test
    public void groupCreatedFromTheQuickMenuOpensAndKeepsASentText() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MainActivity main = AppStart.startSignedIn();
            main.findViewById(R.id.navigation_message).performClick();
            TestApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MessageFragment") != null);
            View tab = main.getSupportFragmentManager().findFragmentByTag("MessageFragment").requireView();
            TestApp.idleUntil(() -> V2TIMManager.getInstance().getLoginUser() != null);

            tab.findViewById(R.id.message_quick_action).performClick();
            PopupWindow menu = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(R.id.message_quick_action_group_chat).performClick();
            GroupListActivity groups = start(main, GroupListActivity.class);

            groups.findViewById(R.id.create_group).performClick();
            GroupCreateActivity create = start(groups, GroupCreateActivity.class);
            ((EditText) create.findViewById(R.id.group_name)).setText("Harbour crew");
            ((EditText) create.findViewById(R.id.group_intro)).setText("Planning the Friday shoot");
            create.findViewById(R.id.create_button).performClick();
            TestApp.idleUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
            Intent opened = shadowOf(create).getNextStartedActivity();
            assertEquals(GroupChatActivity.class.getName(), opened.getComponent().getClassName());
            String groupId = opened.getStringExtra("group_id");

            GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, opened).setup().get();
            TestApp.idleUntil(() -> AppStart.shownTexts(chat.getWindow().getDecorView()).contains("Harbour crew"));
            ((EditText) chat.findViewById(R.id.message_chat_detail_input)).setText("Call time is 6am");
            chat.findViewById(R.id.message_chat_detail_input_send).performClick();
            List<String> kept = groupTexts(groupId);
            for (int i = 0; i < 40 && !kept.contains("Call time is 6am"); i++) kept = groupTexts(groupId);
            assertTrue(kept.toString(), kept.contains("Call time is 6am"));

            // the owner taps a member (1002, invited) in the settings' member grid: member management opens
            GroupChatService.getInstance().inviteMembers(groupId, List.of("1002"), (r, e) -> { });
            chat.rightImageView.performClick();
            GroupSettingsActivity settings = start(chat, GroupSettingsActivity.class);
            TestApp.idleUntil(() -> AppStart.shownTexts(settings.getWindow().getDecorView()).contains("Tomas Reyes"));
            AppStart.click(settings.getWindow().getDecorView(), "Tomas Reyes");
            start(settings, GroupMemberManagementActivity.class);

            // the group's row in the Message tab opens the same group: its name with the member count, and the text sent
            TestApp.idleUntil(() -> AppStart.shownText(tab, "Harbour crew") != null);
            ((View) AppStart.shownText(tab, "Harbour crew").getParent()).performClick(); // the row (its name takes its own taps)
            View again = start(main, GroupChatActivity.class).getWindow().getDecorView();
            TestApp.idleUntil(() -> AppStart.shownTexts(again).contains("Call time is 6am")
                    && AppStart.shownTexts(again).stream().anyMatch(t -> t.startsWith("Harbour crew (")));
            assertTrue(AppStart.shownTexts(again).toString(), AppStart.shownTexts(again).contains("Call time is 6am")
                    && AppStart.shownTexts(again).stream().anyMatch(t -> t.startsWith("Harbour crew (")));
        } finally {
            backend.shutdown();
        }
    }

    /** A revoke notice of a message in the open group leaves the chat open. */
    @Test
    public void aRevokedMessageNoticeLeavesTheGroupChatOpen() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            AppStart.startSignedIn();
            TestApp.idleUntil(() -> V2TIMManager.getInstance().getLoginUser() != null);
            AtomicReference<String> groupId = new AtomicReference<>();
            GroupChatService.getInstance().createGroup("Harbour crew", "", null, null, (id, e) -> groupId.set(id));
            TestApp.idleUntil(() -> groupId.get() != null);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupChatActivity.class)
                    .putExtra("group_id", groupId.get());
            GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
            TestApp.idleUntil(() -> AppStart.shownTexts(chat.getWindow().getDecorView()).contains("Harbour crew"));

            V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage("Call time is 6am");
            V2TIMManager.getMessageManager().sendMessage(message, null, groupId.get(), 0, false, null, null);
            V2TIMManager.getMessageManager().revokeMessage(message, null);
            TencentIMManager.getInstance().dispatchMessage(TencentIMManager.toMessageBean(message));
            AppStart.idle(500);
            assertFalse(chat.isFinishing());
        } finally {
            backend.shutdown();
        }
    }

    /** Builds the activity from (the next activity from) starter started, as Android would. */
    private static <T extends Activity> T start(Activity starter, Class<T> type) {
        Intent intent = shadowOf(starter).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the group's history as the IM stand-in keeps it. */
    private static List<String> groupTexts(String groupId) throws InterruptedException {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(groupId);
        option.setCount(20);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        AtomicReference<List<String>> texts = new AtomicReference<>();
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override public void onSuccess(List<V2TIMMessage> messages) {
                List<String> out = new ArrayList<>();
                for (V2TIMMessage m : messages) if (m.getTextElem() != null) out.add(m.getTextElem().getText());
                texts.set(out);
            }
            @Override public void onError(int code, String desc) { texts.set(new ArrayList<>()); }
        });
        TestApp.idleUntil(() -> texts.get() != null);
        return texts.get();
    }
}
