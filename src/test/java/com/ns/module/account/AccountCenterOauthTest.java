package com.ns.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.bean.LoginNeedRegResult;
import com.google.gson.Gson;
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
 * Job 3, third-party sign-in as LoginActivity and BindPhoneActivity do it: an unlinked account is
 * refused with NEED_REG and a temp token; registering a phone with that token links it, so the next
 * sign-in with the same account logs that user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCenterOauthTest {
    private static final String PHONE = "13900000077";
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
    public void unlinkedAccountBindsAPhoneThenSignsIn() throws Exception {
        Exception e = TestApp.awaitFailure(AccountCenter.loginWithOauth("wx-open-77", "", "weixin", null));
        LoginNeedRegResult need = new Gson().fromJson(
                MagicApiResponse.parseContent(((MagicException) e).getNetworkResponse()), LoginNeedRegResult.class);
        assertEquals("NEED_REG", need.getCode());
        String token = need.getData().getThirdTempToken();
        assertFalse(need.getData().getRegisterDefaultNickname().isEmpty());

        assertTrue(TestApp.await(AccountCenter.sendVerifyCode(5, "+86", PHONE, null, null, null)).isSuccess);
        MagicApiResponse<UserInfoBean> registered = TestApp.await(AccountCenter.register(
                "+86", PHONE, need.getData().getRegisterDefaultNickname(), backend.lastSmsCode(PHONE), null, null, null, token, false));
        assertTrue(registered.data.isRegister());

        MagicApiResponse<UserInfoBean> again = TestApp.await(AccountCenter.loginWithOauth("wx-open-77", "", "weixin", null));
        assertEquals(registered.data.getUser().getId(), again.data.getUser().getId());
        assertFalse(again.data.isRegister());
    }
}
