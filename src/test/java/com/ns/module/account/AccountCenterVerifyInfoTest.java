package com.ns.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.android.volley.VolleyError;
import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.UserVerifyInfoBean;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 8, the verification state the Me screen shows: AccountCenter.fetchUserVerifyInfo (USER_VERIFY_INFO)
 * for the logged-in sample user, whose creator verification is merged and company has no record, merged by
 * the app into one state; without a session the server refuses (401).
 * (AccountCenterTest already exists and is not edited, hence this name.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCenterVerifyInfoTest {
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
    public void loggedInUserGetsTheirVerificationState() throws Exception {
        TestApp.logInSampleUser();
        UserVerifyInfoBean info = TestApp.await(AccountCenter.fetchUserVerifyInfo()).data;
        assertEquals("MERGED", info.getCreator().getStatus());
        assertEquals("NORECORD", info.getCompany().getStatus());
        assertEquals("MERGED", UserVerifyInfoBean.convertStatus(info.getCreator(), info.getCompany()));
    }

    @Test
    public void withoutASessionTheServerRefuses() throws Exception {
        Exception failure = TestApp.awaitFailure(AccountCenter.fetchUserVerifyInfo());
        assertNotNull(((VolleyError) failure).networkResponse);
        assertEquals(401, ((VolleyError) failure).networkResponse.statusCode);
    }
}
