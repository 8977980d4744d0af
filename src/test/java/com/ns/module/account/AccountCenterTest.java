package com.ns.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiResponse;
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
 * Job 3, logging in as LoginActivity does it through AccountCenter: the phone and password login,
 * a wrong password refused with the server's code, and the SMS-code login of an existing account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCenterTest {
    private static final String PHONE = "13800000001";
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

    @Test
    public void passwordLoginLogsTheUserIn() throws Exception {
        MagicApiResponse<UserInfoBean> result = TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", PHONE, null, "sample-pass-1", null, null, null, null));
        MagicSession.getInstance().login(result.data);
        assertTrue(MagicSession.getInstance().isLoggedIn());
        assertEquals(1001, MagicSession.getInstance().getUserId());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersCode() throws Exception {
        Exception e = TestApp.awaitFailure(AccountCenter.loginWithCredentials(
                "phone", "+86", PHONE, null, "not-the-password", null, null, null, null));
        assertEquals("LOGIN_FAILED", ((MagicException) e).getCode());
    }

    @Test
    public void smsCodeLoginOfAnExistingAccount() throws Exception {
        assertTrue(TestApp.await(AccountCenter.sendVerifyCode(5, "+86", PHONE, null, null, null)).isSuccess);
        MagicApiResponse<UserInfoBean> result = TestApp.await(AccountCenter.register(
                "+86", PHONE, null, backend.lastSmsCode(PHONE), null, null, null, null, true));
        assertEquals(1001, result.data.getUser().getId());
        assertFalse(result.data.isRegister());
    }
}
