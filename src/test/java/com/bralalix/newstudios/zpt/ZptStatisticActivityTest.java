package com.bralalix.newstudios.zpt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

import app.route.ActionRouter;

/**
 * Job 35, a promotion's statistics page (/app/zptStatistic) opened as a promotion link opens it
 * (ActionRouter.openZptStatistic, DeepLinkUtils): the buyer sees the promoted work and its honours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZptStatisticActivityTest {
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
    public void myPromotionShowsItsWorkAndHonours() throws Exception {
        BackendServer.recordPromotion(7001, 1001);
        ActionRouter.openZptStatistic(7001L);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(opened);
        ZptStatisticActivity page = Robolectric.buildActivity(ZptStatisticActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("On the hot list"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Harbour at Dawn"));
        assertTrue(texts.toString(), texts.contains("On the hot list"));
    }
}
