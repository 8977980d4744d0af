package com.bralalix.newstudios.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.UserInfoDetail;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;

/**
 * Job 7, logging out as SettingActivity does it through AccountLogout: the local session is cleared
 * and the server ends the session's token (USER_LOGOUT), so that token no longer reads the account;
 * the exit of refreshAccount keeps the login when the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLogoutTest {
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
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        TestApp.logInSampleUser();
        String token = MagicSession.getInstance().getAuthorization();
        assertEquals(200, accountStatusWith(token));

        AccountLogout.logout("settings");
        TestApp.idleUntil(() -> !MagicSession.getInstance().isLoggedIn() && accountStatusWith(token) == 401);
        long settled = System.currentTimeMillis() + 500; // the logout's answer reaches the app too
        TestApp.idleUntil(() -> System.currentTimeMillis() > settled);
        assertFalse(MagicSession.getInstance().isLoggedIn());
        assertEquals(401, accountStatusWith(token));
    }

    @Test
    public void aLocalLogoutLeavesLaterRequestsWithoutTheAccountsToken() throws Exception {
        TestApp.logInSampleUser();
        MagicSession.getInstance().logout();
        assertFalse(MagicSession.getInstance().isLoggedIn());
        // the token lives on at the server (no server call here): the app's next request must not read the account
        TestApp.awaitFailure(MagicApiRequest.builder(UserInfoDetail.class)
                .get(String.format(ApiConfig.USER, 1)).setRetryOnFailure(true).promise());
    }

    @Test
    public void refreshAccountKeepsTheLoginWhenTheServerCantLogOut() throws Exception {
        TestApp.logInSampleUser();
        backend.shutdown();
        TestApp.awaitFailure(AccountLogout.refreshAccount());
        assertTrue(MagicSession.getInstance().isLoggedIn());
        assertEquals(1001, MagicSession.getInstance().getUserId());
    }

    /** The HTTP status of USER asked with the given token, as a check of the server side only. */
    private static int accountStatusWith(String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(String.format(ApiConfig.USER, 1)).openConnection();
            connection.setRequestProperty("Authorization", token);
            int status = connection.getResponseCode();
            connection.disconnect();
            return status;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
