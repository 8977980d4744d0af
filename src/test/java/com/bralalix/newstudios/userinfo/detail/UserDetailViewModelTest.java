package com.bralalix.newstudios.userinfo.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.UserInfoTabBean;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 26: another user's profile page loads through UserDetailViewModel (the user, privacy, tabs,
 * pinned works, work filters and follow state together), or ends in its error state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDetailViewModelTest {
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

    private static UserDetailViewModel load(long userId) throws InterruptedException {
        UserDetailViewModel model = new UserDetailViewModel();
        model.setUp(userId);
        model.load();
        TestApp.idleUntil(() -> model.getUserDetail().getValue() != null
                || Boolean.TRUE.equals(model.getErrorState().getValue()));
        return model;
    }

    @Test
    public void anotherUsersProfileShowsTheUserAndTheirTabs() throws Exception {
        UserDetailViewModel model = load(1004);
        FetchUserInfo user = model.getUserDetail().getValue();
        assertNotNull(model.getErrorMsg().getValue(), user);
        assertEquals("Ada Novak", user.getUsername());
        assertEquals(1, user.getCount().getCount_article());
        assertEquals(4, user.getUser_status().getFollow_status());  // 1004 follows 1001, who does not follow back (MULTIPLE_FOLLOW_STATUS b_followed_a)
        List<String> tabs = new ArrayList<>();
        for (UserInfoTabBean tab : model.tabs) tabs.add(tab.getCode());
        assertTrue(tabs.toString(), tabs.contains("tab_article"));
    }

    @Test
    public void anUnknownUserEndsInTheErrorState() throws Exception {
        UserDetailViewModel model = load(999_999);
        assertTrue(model.getErrorState().getValue());
        assertNotNull(model.getErrorMsg().getValue());
        assertNull(model.getUserDetail().getValue());
    }
}
