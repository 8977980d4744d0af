package com.bralalix.newstudios.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.main.message.group.GroupGlobalSearchActivity;
import com.ns.module.common.TestApp;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 47 from the Message tab as the bottom bar opens it, signed in as the sample user: the conversation another
 * user started is listed with its last message, the tab's search finds it by the peer's name, and tapping it opens
 * the one-to-one chat with that message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabChatStartTest {

    @Test
    public void conversationIsListedFoundAndOpened() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            writeAsTomas("Shall we shoot at the harbour on Friday?");
            MainActivity main = AppStart.startSignedIn();
            main.findViewById(R.id.navigation_message).performClick();
            TestApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MessageFragment") != null);
            View tab = main.getSupportFragmentManager().findFragmentByTag("MessageFragment").requireView();
            TestApp.idleUntil(() -> AppStart.shownTexts(tab).contains("Tomas Reyes"));
            List<String> listed = AppStart.shownTexts(tab);
            assertTrue(listed.toString(), listed.contains("Tomas Reyes"));
            assertTrue(listed.toString(), listed.contains("Shall we shoot at the harbour on Friday?"));

            tab.findViewById(R.id.message_group_search).performClick();
            Intent search = shadowOf(main).getNextStartedActivity();
            assertEquals(GroupGlobalSearchActivity.class.getName(), search.getComponent().getClassName());
            GroupGlobalSearchActivity searchPage = Robolectric.buildActivity(GroupGlobalSearchActivity.class, search)
                    .setup().get();
            ((EditText) searchPage.findViewById(R.id.search_input)).setText("tomas");
            // The search waits for typing to pause.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View results = searchPage.findViewById(R.id.search_results);
            TestApp.idleUntil(() -> AppStart.shownTexts(results).contains("Tomas Reyes"));
            assertTrue(AppStart.shownTexts(results).toString(), AppStart.shownTexts(results).contains("Tomas Reyes"));

            View row = findText(tab, "Tomas Reyes");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.performClick();
            Intent chat = shadowOf(main).getNextStartedActivity();
            assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
            View chatScreen = Robolectric.buildActivity(MessageChatActivity.class, chat).setup().get()
                    .getWindow().getDecorView();
            TestApp.idleUntil(() -> AppStart.shownTexts(chatScreen).contains("Shall we shoot at the harbour on Friday?"));
            assertTrue(AppStart.shownTexts(chatScreen).toString(),
                    AppStart.shownTexts(chatScreen).contains("Shall we shoot at the harbour on Friday?"));
        } finally {
            backend.shutdown();
        }
    }

    /** User 1002 (Tomas Reyes) writes to the sample user on the IM stand-in, as his app would. */
    private static void writeAsTomas(String text) throws InterruptedException {
        V2TIMManager im = V2TIMManager.getInstance();
        im.initSDK(ApplicationProvider.getApplicationContext(), 0, new V2TIMSDKConfig());
        AtomicBoolean sent = new AtomicBoolean();
        im.login("1002", "", new V2TIMCallback() {
            @Override public void onSuccess() {
                V2TIMUserFullInfo me = new V2TIMUserFullInfo();
                me.setNickname("Tomas Reyes");
                im.setSelfInfo(me, new V2TIMCallback() {
                    @Override public void onSuccess() {
                        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
                        V2TIMManager.getMessageManager().sendMessage(message, "1001", null, 0, false, null,
                                new V2TIMSendCallback<V2TIMMessage>() {
                                    @Override public void onProgress(int progress) { }
                                    @Override public void onSuccess(V2TIMMessage m) { sent.set(true); }
                                    @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
                                });
                    }
                    @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
                });
            }
            @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
        });
        TestApp.idleUntil(sent::get);
        assertTrue(sent.get());
        AtomicBoolean out = new AtomicBoolean();
        im.logout(new V2TIMCallback() {
            @Override public void onSuccess() { out.set(true); }
            @Override public void onError(int code, String desc) { out.set(true); }
        });
        TestApp.idleUntil(out::get);
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
