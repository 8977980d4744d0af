package com.ns.module.account.cancellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 6, closing the account: the phone is verified for the USER_CLOSE scene, AccountCancellationModel
 * sends the cid and a reason (USER_CLOSE) and reports success; the account can't log in afterwards.
 * A cid that proved nothing reaches the model's failure stream with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCancellationModelTest {
    private static final String PHONE = "13800000001";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void closedAccountCanNoLongerLogIn() throws Exception {
        int scene = AccountCenter.CaptchaScene.USER_CLOSE;
        TestApp.await(AccountCenter.sendVerifyCode(scene, "+86", PHONE, null, null, null));
        String cid = TestApp.await(AccountCenter.verifySmsCode(scene, "+86", PHONE, backend.lastSmsCode(PHONE)))
                .data.getAsJsonObject().get("cid").getAsString();

        AccountCancellationModel model = new AccountCancellationModel();
        model.closeUser(cid, "1", null);
        TestApp.idleUntil(() -> model.getCloseSuccess().getValue() != null || model.getCloseFailed().getValue() != null);
        assertEquals(null, model.getCloseFailed().getValue());
        assertTrue(model.getCloseSuccess().getValue());

        MagicSession.getInstance().logout();
        Exception e = TestApp.awaitFailure(AccountCenter.loginWithCredentials(
                "phone", "+86", PHONE, null, "sample-pass-1", null, null, null, null));
        assertEquals("LOGIN_FAILED", ((MagicException) e).getCode());
    }

    @Test
    public void unverifiedCidReportsTheFailureAndKeepsTheAccount() throws Exception {
        AccountCancellationModel model = new AccountCancellationModel();
        model.closeUser("never-verified", "1", null);
        TestApp.idleUntil(() -> model.getCloseSuccess().getValue() != null || model.getCloseFailed().getValue() != null);
        assertEquals("CID_INVALID", ((MagicException) model.getCloseFailed().getValue()).getCode());
        assertEquals(null, model.getCloseSuccess().getValue());
        assertEquals(1001, TestApp.await(AccountCenter.fetchUserDetail(AccountCenter.AccountFlags.BASE)).data.getBaseInfo().getId());
    }
}
