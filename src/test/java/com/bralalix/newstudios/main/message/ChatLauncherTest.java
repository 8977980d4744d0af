package com.bralalix.newstudios.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.message.MessageChatSettingViewModel;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.IMQuotaBean;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.account.AccountCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 47, who may message whom: ChatLauncher.fetchQuota (IM_QUOTA) read by MessageQuotaResolver as
 * the chat screen does. A member spends one point of the daily quota per new person who does not
 * follow them; someone who follows you can be messaged freely; once a user's chat settings
 * (MessageChatSettingViewModel, MESSAGE_CHAT_SETTING) allow members only, a non-member is sent to
 * the VIP offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatLauncherTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** Logs a sample user in as LoginActivity does (phone and password). */
    private static void logIn(String phone, String password) throws InterruptedException {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", phone, null, password, null, null, null, null)).data);
    }

    @Test
    public void memberSpendsAPointPerNewPersonAndFollowersAreFree() throws Exception {
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
        MessageQuotaResolver.QuotaResult quota = MessageQuotaResolver.resolveQuota(
                TestApp.await(ChatLauncher.fetchQuota("1003")), true);
        assertEquals(MessageQuotaResolver.QuotaType.MEMBER_QUOTA, quota.getType());
        assertEquals(29, quota.getBalance());
        assertEquals(30, quota.getQuota());  // daily quota
        TestApp.await(ChatLauncher.fetchQuota("1003"));  // the same person again costs nothing
        IMQuotaBean follower = TestApp.await(ChatLauncher.fetchQuota("1004"));  // 1004 follows 1001
        assertNull(MessageQuotaResolver.resolveQuota(follower, true));
        assertEquals(29, TestApp.await(ChatLauncher.fetchQuota(null)).getVipBalance());
    }

    @Test
    public void membersOnlySettingSendsANonMemberToTheVipOffer() throws Exception {
        logIn("13800000002", "sample-pass-2");
        MessageChatSettingViewModel settings = new MessageChatSettingViewModel();
        settings.putMessageChatPermissionSetting2(1);
        TestApp.idleUntil(() -> settings.getPermissionSetting().getValue() != null);
        settings.getMessageChatSetting2();
        TestApp.idleUntil(() -> settings.getSetting().getValue() != null);
        assertEquals(Integer.valueOf(1), settings.getSetting().getValue().getContact_permission());
        MagicSession.getInstance().logout();

        logIn("13800000003", "sample-pass-3");  // membership expired
        MagicException refused = (MagicException) TestApp.awaitFailure(ChatLauncher.fetchQuota("1002"));
        assertEquals(MessageQuotaResolver.QuotaType.NOT_VIP,
                MessageQuotaResolver.resolveErrorQuota(refused.getCode(), false).getType());
    }
}
