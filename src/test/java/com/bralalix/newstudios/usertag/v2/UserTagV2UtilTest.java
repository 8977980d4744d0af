package com.bralalix.newstudios.usertag.v2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.UserTagV2Result;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.Collections;

/**
 * Job 9, interest tags as UserTagV2Activity saves them through UserTagV2Util: a user with no
 * preference is asked, is offered the server's tags (USER_TAG_V2), saves a category and a business,
 * and is then no longer asked (the preference comes back on the profile, OTHER_USER userPrefer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTagV2UtilTest {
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
    public void savedTagsStopTheTagPrompt() throws Exception {
        assertTrue(TestApp.await(UserTagV2Util.shouldShowUserTagDialog()));
        UserTagV2Result offered = TestApp.await(UserTagV2Util.fetchUserTagList());
        UserTagV2Result choice = new UserTagV2Result(
                Collections.singletonList(offered.getCategory().get(0)),
                Collections.singletonList(offered.getBusiness().get(0)));
        assertTrue(TestApp.await(UserTagV2Util.saveUserTags(choice)));
        assertFalse(TestApp.await(UserTagV2Util.shouldShowUserTagDialog()));
    }

    @Test
    public void unreachableServerRejectsTheTagList() throws Exception {
        backend.shutdown();
        assertNotNull(TestApp.awaitFailure(UserTagV2Util.fetchUserTagList()));
    }
}
