package com.bralalix.newstudios.zpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.ZptBean;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 35, my promotion's statistics: ZptStatisticViewModel loads a promotion (ZptRepository, ZPT) with
 * its work, honours and buyer; a promotion someone else bought is refused and the model shows the
 * server's message instead of a promotion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZptStatisticViewModelTest {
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

    private static ZptStatisticViewModel load(long zptId) throws InterruptedException {
        ZptStatisticViewModel model = new ZptStatisticViewModel();
        model.loadZpt(zptId);
        TestApp.idleUntil(() -> Boolean.FALSE.equals(model.getLoading().getValue()));
        return model;
    }

    @Test
    public void myPromotionIsShownWithItsWorkHonoursAndBuyer() throws Exception {
        BackendServer.recordPromotion(7001, 1001);
        ZptBean zpt = load(7001).getBean().getValue();
        assertEquals("Harbour at Dawn", zpt.getArticle().getTitle());
        assertEquals("On the hot list", zpt.getHonours().get(0).getTitle());
        assertEquals("Lina Park", zpt.getBuyer_userinfo().getUsername());
    }

    @Test
    public void someoneElsesPromotionShowsTheServersMessage() throws Exception {
        BackendServer.recordPromotion(7002, 1002);
        ZptStatisticViewModel model = load(7002);
        assertNull(model.getBean().getValue());
        assertEquals("This promotion was bought by someone else", model.getMessage().getValue());
    }
}
