package com.ns.module.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.bean.MultiUserStausBean;
import com.bralalix.newstudios.bean.UserStatusBean;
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
 * Following a creator (jobs 26 and 27): log in, follow a user with FollowRequests, read the
 * follow state back as the profile and fans lists do, unfollow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowRequestsTest {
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

    private static int followStatusOf(long userId) throws InterruptedException {
        MultiUserStausBean states = TestApp.await(FollowRequests.fetchMultiUserFollowStatus(String.valueOf(userId))).data;
        UserStatusBean state = states.getList().get(0);
        assertEquals(userId, state.getUser_id());
        return state.getFollow_status();
    }

    @Test
    public void followIsKeptAndReadBackThenUndone() throws Exception {
        TestApp.logInSampleUser();
        assertTrue(MagicSession.getInstance().isLoggedIn());
        assertEquals(UserStatusBean.UN_FOLLOW, followStatusOf(1004));

        TestApp.await(FollowRequests.setFollowCreator(1004L, true, null, "test"));
        assertEquals(UserStatusBean.MUTUAL_FOLLOWED, followStatusOf(1004));  // 1004 follows 1001 already

        TestApp.await(FollowRequests.setFollowCreator(1004L, false, null, "test"));
        assertEquals(UserStatusBean.UN_FOLLOW, followStatusOf(1004));
    }
}
