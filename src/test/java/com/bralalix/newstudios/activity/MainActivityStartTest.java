package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.ns.module.common.startup.SplashActivity;
import com.ns.module.common.startup.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * Jobs 1 and 10: the app starts as Android starts it (MainApp, then the launcher MainActivity), the
 * privacy consent is accepted, and the Home tab shows the sample data's home tabs and works with their popularity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void afterConsentTheHomeFeedShowsTheSampleWorks() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MainActivity activity = AppStart.startAndConsent();
            List<String> texts = AppStart.shownTexts(activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Recommend"));
            assertTrue(texts.toString(), texts.contains("Client preview (password)"));
            // the work cards' count lines lead with each work's popularity (人气)
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d+ ?人气.*")));
        } finally {
            backend.shutdown();
        }
    }

    /**
     * Job 1, a start with the consent given: StartupModule claims a splash round and starts SplashActivity with it; the
     * splash screen hosts the splash (SplashFragment, then the ad if one is offered) and hands the round back.
     */
    @Test
    public void theSplashScreenHostsTheSplashAndHandsTheRoundBack() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            AppStart.startAndConsent();
            String round = "round-1";
            ReflectionHelpers.setStaticField(StartupModule.class, "sActiveSplashRound", round);  // as launchSplashActivity claims it
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SplashActivity.class)
                    .putExtra("splash.round", round).putExtra("splash.warm", false);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
            // the ad request races its 3.5 s budget on the main looper's clock
            for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            assertTrue(splash.isFinishing());
            assertEquals(round, shadowOf(splash).getResultIntent().getStringExtra("splash.round"));
        } finally {
            backend.shutdown();
        }
    }
}
