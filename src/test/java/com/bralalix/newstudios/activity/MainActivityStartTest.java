package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertTrue;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

/**
 * Jobs 1 and 10: the app starts as Android starts it (MainApp, then the launcher MainActivity), the
 * privacy consent is accepted, and the Home tab shows the sample data's home tabs and works.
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
        } finally {
            backend.shutdown();
        }
    }
}
