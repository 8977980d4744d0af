package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.ns.module.common.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

/** Job 50: a link tapped once the app was backed out of, while its process lives, opens in a new MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaterMainActivityLinkStartTest {
    @Test
    public void aLinkTappedWhileTheProcessLivesOpensInANewMainActivity() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            AppStart.startAndConsent().finish();
            Intent link = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                    .putExtra(MainActivity.KEY_FROM, "push").putExtra(MainActivity.KEY_URL, "newstudios://127.0.0.1/article/5001");
            MainActivity second = Robolectric.buildActivity(MainActivity.class, link).setup().get();
            AtomicBoolean opened = new AtomicBoolean();
            TestApp.idleUntil(() -> {
                for (Intent i; (i = shadowOf(second).getNextStartedActivity()) != null; ) {
                    opened.compareAndSet(false, i.getComponent() != null && "5001".equals(i.getStringExtra("video_id"))
                            && VideoDetailActivity2.class.getName().equals(i.getComponent().getClassName()));
                }
                return opened.get();
            });
            assertTrue(opened.get());
        } finally {
            backend.shutdown();
        }
    }
}
