package com.bralalix.newstudios.main.message.instantmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.HandlerThread;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 47's one-to-one chat over the IM stand-in, as the app drives it through TencentIMManager: user
 * 1001 logs in to IM with the signature the backend gives and sends a text to 1002; 1002 logs in and
 * finds it in the conversation's history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentIMManagerTest {

    @Test
    public void textSentByOneUserIsInTheOthersHistory() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            TestApp.join();
            TestApp.logInSampleUser();
            HandlerThread worker = new HandlerThread("im-worker");
            worker.start();
            TencentIMManager im = TencentIMManager.getInstance();
            im.init(ApplicationProvider.getApplicationContext(), worker);
            im.login2();
            TestApp.idleUntil(() -> im.isLoggedIn() && "1001".equals(im.getLoginUserId()));
            assertEquals("1001", im.getLoginUserId());

            IMMessageBean message = new IMMessageBean(
                    V2TIMManager.getMessageManager().createTextMessage("call me at five"));
            message.setPeerId("1002");
            TestApp.await(im.sendMessage2(message));

            AtomicBoolean loggedOut = new AtomicBoolean();
            im.logout2(new V2TIMCallback() {
                @Override public void onSuccess() { loggedOut.set(true); }
                @Override public void onError(int code, String desc) { loggedOut.set(true); }
            });
            TestApp.idleUntil(loggedOut::get);
            MagicSession.getInstance().logout();
            MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                    "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
            im.login2();
            TestApp.idleUntil(() -> im.isLoggedIn() && "1002".equals(im.getLoginUserId()));
            assertEquals("1002", im.getLoginUserId());

            List<IMMessageBean> history = TestApp.await(im.fetchMessageHistory("1001", 20, null, true, false, false));
            assertTrue(history.stream().anyMatch(m -> m.getTimMessage().getTextElem() != null
                    && "call me at five".equals(m.getTimMessage().getTextElem().getText())));
        } finally {
            TestApp.leaveIm();
            MagicSession.getInstance().logout();
            backend.shutdown();
        }
    }
}
