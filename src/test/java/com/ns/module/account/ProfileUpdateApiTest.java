package com.ns.module.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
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
 * Job 9, editing my profile through AccountCenter.ProfileUpdateApi (the edit screens are not in the tree)
 * (MODIFY_USER): after the app refreshes the account, the session user carries the new nickname.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileUpdateApiTest {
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
    public void newNicknameReachesTheSessionUser() throws Exception {
        TestApp.await(AccountCenter.ProfileUpdateApi.updateNickname("Lina P."));
        TestApp.await(AccountCenter.refreshUserInfoAsync());
        assertEquals("Lina P.", MagicSession.getInstance().getUser().getNickname());
    }
}
