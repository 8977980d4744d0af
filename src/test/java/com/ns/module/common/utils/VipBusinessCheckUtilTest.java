package com.ns.module.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 53's common gate, VIP_BUSINESS_CHECK as VipBusinessCheckUtil asks it for the members-only
 * invisible-visit switch: a member may go ahead; someone whose membership ran out (sample user 1003,
 * end_time in 2021) is not a member and is stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipBusinessCheckUtilTest {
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

    /** The answer requestVipCheck gives for the invisible-visit switch (no host, so no dialog). */
    private static Boolean mayUseInvisibleVisits() throws InterruptedException {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        VipBusinessCheckUtil.requestVipCheck(null, null,
                VipBusinessCheckUtil.BusinessName.USER_VISITOR_RECORD_SETTING, answer::set);
        TestApp.idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aMemberMayGoAhead() throws Exception {
        TestApp.logInSampleUser();                         // 1001, member until 2100
        assertEquals(Boolean.TRUE, mayUseInvisibleVisits());
    }

    @Test
    public void someoneWhoseMembershipRanOutIsStopped() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000003", null, "sample-pass-3", null, null, null, null)).data);
        assertEquals(Boolean.FALSE, mayUseInvisibleVisits());
    }
}
