package com.bralalix.newstudios.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.List;

import app.route.ActionRouter;

/**
 * Job 23: the rank page opened for a rank code (as the badges' "monthly rank" link opens it) selects the rank's
 * date (RANK_DATE_LIST) and shows that date's works (RANK_RESULT_LIST): the monthly rank of ranks.json, December
 * 2025, ranks every public work published that month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankListActivityTest {
    private BackendServer backend;
    private ActivityController<RankListActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        // MainApp starts the config (AppConfigManager) too; the rank page reads its rank settings and CMS path.
        AppConfigManager.init(ApplicationProvider.getApplicationContext());
        TestApp.mainAppInstance(true);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) page.pause().stop().destroy();
        TestApp.mainAppInstance(false);
        backend.shutdown();
    }

    @Test
    public void theMonthlyRankShowsItsMonthsWorks() throws Exception {
        ActionRouter.openRankList("monthlyRanking", null, null, null);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        page = Robolectric.buildActivity(RankListActivity.class, opened).setup();
        View root = page.get().getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Harbour at Dawn"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Harbour at Dawn"));
        assertTrue(texts.toString(), texts.contains("Rain Study"));
    }
}
