package com.bralalix.newstudios.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 47's message history search: logged in to the app and to IM, messages sent over IM (the
 * in-process stand-in of the IM SDK) are found by keyword through MessageSearchService, one hit per
 * conversation, holding the matching message only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSearchServiceTest {

    private static void send(String text, String receiver) throws InterruptedException {
        AtomicReference<Object> sent = new AtomicReference<>();
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text),
                receiver, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override public void onProgress(int progress) { }
                    @Override public void onSuccess(V2TIMMessage message) { sent.set(message); }
                    @Override public void onError(int code, String desc) { sent.set(desc); }
                });
        TestApp.idleUntil(() -> sent.get() != null);
        assertTrue(sent.get() instanceof V2TIMMessage);
    }

    @Test
    public void keywordFindsTheSentMessageInItsConversation() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            search();
        } finally {
            TestApp.leaveIm();
            MagicSession.getInstance().logout();
            backend.shutdown();
        }
    }

    private void search() throws Exception {
        // logged in to the app as LoginActivity does, then to IM under the same user id
        TestApp.join();
        TestApp.logInSampleUser();
        Application app = ApplicationProvider.getApplicationContext();
        V2TIMManager.getInstance().initSDK(app, 1, new V2TIMSDKConfig());
        AtomicReference<Object> loggedIn = new AtomicReference<>();
        V2TIMManager.getInstance().login("1001", "sig", new V2TIMCallback() {
            @Override public void onSuccess() { loggedIn.set(true); }
            @Override public void onError(int code, String desc) { loggedIn.set(desc); }
        });
        TestApp.idleUntil(() -> loggedIn.get() != null);
        assertEquals(true, loggedIn.get());

        send("the lighting plan for Friday", "1002");
        send("lunch at noon?", "1002");
        send("see you", "1003");

        AtomicReference<List<MessageSearchService.SearchHit>> hits = new AtomicReference<>();
        AtomicReference<Object> error = new AtomicReference<>();
        MessageSearchService.getInstance().searchHits("lighting", (result, e) -> {
            error.set(e);
            hits.set(result);
        });
        TestApp.idleUntil(() -> hits.get() != null);
        assertNull(error.get());
        assertEquals(1, hits.get().size());
        assertEquals("c2c_1002", hits.get().get(0).getConversationID());
        assertEquals(1, hits.get().get(0).getVisibleCount());
        assertEquals("the lighting plan for Friday",
                hits.get().get(0).getVisibleMessages().get(0).getTextElem().getText());
    }
}
