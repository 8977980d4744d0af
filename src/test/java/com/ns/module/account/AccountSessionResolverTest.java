package com.ns.module.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.AccountListBean;
import com.ns.module.common.bean.AccountListResult;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 5, switching to another account under the same real name, with the requests
 * AccountListActivity and AccountSendCodeActivityV2 make (those screens can't open here: their
 * layouts lack the title views BaseMagicActivity requires): the linked list, a code sent to the other
 * account, then AccountCenter.fetchUserInfoWithSession, whose AccountSessionResolver puts the other
 * account in the session; the server then reads that account with the session's new token. A wrong
 * code leaves the current account in the session, still valid on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSessionResolverTest {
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
    public void switchingWithTheOtherAccountsCodeLogsItIn() throws Exception {
        AccountListBean other = null;
        for (AccountListBean bean : TestApp.await(MagicApiRequest.builder(AccountListResult.class)
                .url(ApiConfig.USER_VERIFY_REAL_NAME_LINKED_LIST).promise()).data.getBeanList()) {
            if (!Boolean.TRUE.equals(bean.getCurrentLogin())) other = bean;
        }
        TestApp.await(MagicApiRequest.jsonBuilder().post(ApiConfig.USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT_APPLY)
                .addJsonField("userId", other.getUserId()).promise());

        TestApp.await(AccountCenter.fetchUserInfoWithSession(MagicApiRequest.builder(UserInfoBean.class)
                .post(ApiConfig.USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT)
                .addJsonField("userId", other.getUserId())
                .addJsonField("smsCaptcha", backend.lastSmsCode("13800000002"))));
        assertEquals(1002, MagicSession.getInstance().getUserId());
        assertEquals(1002, TestApp.await(AccountCenter.fetchUserDetail(AccountCenter.AccountFlags.BASE)).data.getBaseInfo().getId());
    }

    @Test
    public void wrongCodeKeepsTheCurrentAccount() throws Exception {
        TestApp.await(MagicApiRequest.jsonBuilder().post(ApiConfig.USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT_APPLY)
                .addJsonField("userId", "1002").promise());
        String wrong = backend.lastSmsCode("13800000002").equals("000000") ? "111111" : "000000";
        TestApp.awaitFailure(AccountCenter.fetchUserInfoWithSession(MagicApiRequest.builder(UserInfoBean.class)
                .post(ApiConfig.USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT)
                .addJsonField("userId", "1002")
                .addJsonField("smsCaptcha", wrong)));
        assertEquals(1001, MagicSession.getInstance().getUserId());
        assertEquals(1001, TestApp.await(AccountCenter.fetchUserDetail(AccountCenter.AccountFlags.BASE)).data.getBaseInfo().getId());
    }
}
