package com.bralalix.newstudios.main.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bralalix.backend.BackendServer;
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
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * Job 35, the home "hot" tab's promotion dot: HomeHotZptChecker asks USER_HOT_ZPT_CHECK with the time
 * the hot tab was last opened; a promotion started since then lights it, and once the tab is opened
 * (HomeNewFragment stores the time in seconds) it is off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeHotZptCheckerTest {
    private BackendServer backend;
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        HomeHotZptChecker.INSTANCE.setHotClickTimestamp(0L);
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private Boolean hasHotZpt() throws InterruptedException {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        HomeHotZptChecker.INSTANCE.checkHotZpt(LifecycleOwnerKt.getLifecycleScope(screen), has -> {
            answer.set(has);
            return Unit.INSTANCE;
        });
        TestApp.idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aPromotionSinceTheLastVisitLightsTheDotUntilTheTabIsOpened() throws Exception {
        BackendServer.recordPromotion(7002, 1002);          // someone's promotion on the hot list
        HomeHotZptChecker.INSTANCE.setHotClickTimestamp(0L);
        assertEquals(true, hasHotZpt());

        HomeHotZptChecker.INSTANCE.setHotClickTimestamp(System.currentTimeMillis() / 1000);
        assertEquals(false, hasHotZpt());
    }
}
