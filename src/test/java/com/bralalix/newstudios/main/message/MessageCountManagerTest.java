package com.bralalix.newstudios.main.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.FollowRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.nio.file.Paths;

/**
 * Job 49, the Message tab's counts: MessageCountManager fetches them (MSG_UNREAD) for the logged-in
 * user; a new follower adds to the new-fans count and to the tab's badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCountManagerTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        MessageCountManager.getInstance().reset();
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static void logIn(String phone, String password) throws InterruptedException {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", phone, null, password, null, null, null, null)).data);
    }

    /** Fetches the counts as the Message tab does, and waits for them. */
    private static MessageCountManager counts() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        MessageCountManager.getInstance().refreshCounts(new MessageCountManager.OnCountFetchCallback() {
            @Override
            public void onCountFetched() {
                done.set(true);
            }

            @Override
            public void onCountFetchError(Exception e) {
                throw new AssertionError(e);
            }
        });
        TestApp.idleUntil(done::get);
        return MessageCountManager.getInstance();
    }

    @Test
    public void newFollowerCountsOnTheMessageTab() throws Exception {
        TestApp.logInSampleUser();  // 1001: followed by 1002 and 1004 in the sample data
        assertEquals(2, counts().getNewFansCount());
        int badge = MessageCountManager.getInstance().getUnreadCount();
        MagicSession.getInstance().logout();

        logIn("13800000003", "sample-pass-3");
        TestApp.await(FollowRequests.setFollowCreator(1001L, true, null, "test"));
        MagicSession.getInstance().logout();

        TestApp.logInSampleUser();
        assertEquals(3, counts().getNewFansCount());
        assertEquals(badge + 1, MessageCountManager.getInstance().getUnreadCount());
    }
}
