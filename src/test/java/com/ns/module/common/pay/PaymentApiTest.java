package com.ns.module.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.VipPayBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.VipBusinessCheckUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 53, buying VIP: VIP_PAY as the pay dialogs ask it through PaymentApi places an order; the
 * order is never paid here, so the buyer is still not a member for VIP_BUSINESS_CHECK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentApiTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);  // 1002, never a member
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void anOrderLeftUnpaidDoesNotMakeAMember() throws Exception {
        VipPayBean pay = TestApp.await(TestApp.promiseOf(PaymentApi.INSTANCE.fetchVipPay(null, "vip-month", "vip", "wechat")));
        assertNotNull(pay.getOrder());

        AtomicReference<Boolean> mayGoAhead = new AtomicReference<>();
        VipBusinessCheckUtil.requestVipCheck(null, null,
                VipBusinessCheckUtil.BusinessName.USER_VISITOR_RECORD_SETTING, mayGoAhead::set);
        TestApp.idleUntil(() -> mayGoAhead.get() != null);
        assertEquals(Boolean.FALSE, mayGoAhead.get());
    }
}
