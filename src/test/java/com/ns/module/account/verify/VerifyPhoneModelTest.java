package com.ns.module.account.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 4, account security: changing the password. VerifyPhoneModel sends a code to the logged-in
 * user's bound phone and checks it (SEND_CODE, VERIFY_CODE); its cid then sets the new password as
 * ModifyPasswordActivity does (AccountCenter.resetPassword, RESET_PWD), and the new password logs in.
 * (ModifyPasswordActivity itself can't open here: its layout lacks the title views
 * BaseMagicActivity.onContentChanged requires.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyPhoneModelTest {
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
    public void verifiedBoundPhoneLetsTheNewPasswordLogIn() throws Exception {
        int scene = AccountCenter.CaptchaScene.RESET_PASSWORD;
        VerifyPhoneModel model = new VerifyPhoneModel();
        model.sendCode(scene);
        TestApp.idleUntil(() -> model.getSendCodeSuccess().getValue() != null || model.getSendCodeFailed().getValue() != null);
        assertNull(model.getSendCodeFailed().getValue());

        model.verifyCode(scene, backend.lastSmsCode(PHONE));
        TestApp.idleUntil(() -> model.getVerifyCodeSuccess().getValue() != null || model.getVerifyCodeFailed().getValue() != null);
        assertNull(model.getVerifyCodeFailed().getValue());
        String cid = model.getVerifyCodeSuccess().getValue().getCid();

        TestApp.await(AccountCenter.resetPassword(cid, "fresh-pass-9"));
        MagicSession.getInstance().logout();
        assertEquals(1001, TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", PHONE, null, "fresh-pass-9", null, null, null, null)).data.getUser().getId());
    }
}
