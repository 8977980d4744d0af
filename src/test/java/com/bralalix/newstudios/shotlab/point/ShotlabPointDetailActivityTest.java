package com.bralalix.newstudios.shotlab.point;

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

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.home.ShotlabActivity;

/**
 * Job 43, my creation coins (/app/shotlab/point_detail): tapping the coin count on the Shotlab home opens
 * the page, which shows my balance and the membership grant (shotlab.json's creation_coins).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShotlabPointDetailActivityTest {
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
    public void theCoinCountOpensMyCoins() throws Exception {
        ShotlabActivity home = Robolectric.buildActivity(ShotlabActivity.class).setup().get();
        home.findViewById(R.id.coin_count).performClick();
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(opened);
        ShotlabPointDetailActivity page = Robolectric.buildActivity(ShotlabPointDetailActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Membership grant: 30"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("30"));
        assertTrue(texts.toString(), texts.contains("Membership grant: 30"));
    }
}
