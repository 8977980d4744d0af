package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.ns.module.common.TestApp;
import com.ns.module.common.startup.SplashActivity;
import com.ns.module.common.startup.StartupModule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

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

    /**
     * Job 2, the home page activity APP_CONFIG_V2 offers (home_page_activity_info, its image in the stand-in's
     * media): once the column hint has had its turn on an earlier start, the image shows over the home screen,
     * sized by DiscountImageListener.
     */
    @Test
    public void theOfferedHomePageActivityShowsItsImage() throws Exception {
        Path data = Files.createTempDirectory("backend-data");
        try (Stream<Path> files = Files.list(Paths.get("stubs/backend-data"))) {
            for (Path f : (Iterable<Path>) files::iterator) if (Files.isRegularFile(f)) Files.copy(f, data.resolve(f.getFileName()));
        }
        Files.createDirectories(data.resolve("media"));
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", data.resolve("media/offer.png").toFile());
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("config.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject offer = new JsonObject();
        offer.addProperty("icon", "http://127.0.0.1:18080/media/offer.png");
        config.getAsJsonObject("config_v2").add("home_page_activity_info", offer);
        Files.write(data.resolve("config.json"), config.toString().getBytes(StandardCharsets.UTF_8));
        BackendServer backend = new BackendServer(data);
        backend.start();
        try {
            CacheManager2.getInstance().putBoolean("home:mode:zoom_out", true);
            MainActivity activity = AppStart.startSignedIn();
            // the window gains focus, as on a device (the start-up prompts wait for it), and the clock runs on
            ShadowViewRootImpl root = Shadow.extract(ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl"));
            root.callWindowFocusChanged(true);
            TestApp.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return activity.binding.discountView.getLayoutParams().width > 0;
            });
            assertEquals(View.VISIBLE, activity.binding.discountLayout.getVisibility());
            assertTrue(activity.binding.discountView.getLayoutParams().width > 0);
        } finally {
            MagicSession.getInstance().logout();
            backend.shutdown();
        }
    }
}
