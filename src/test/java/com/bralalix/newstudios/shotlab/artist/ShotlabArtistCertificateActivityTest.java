package com.bralalix.newstudios.shotlab.artist;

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
 * The creator certificate (/app/shotlab/certificate) as my own profile's verification button opens it
 * (ActionRouter.openVerifiedCreatorCertificate with my id): my name and UID under the creator title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShotlabArtistCertificateActivityTest {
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
    public void myCreatorCertificateShowsMe() throws Exception {
        ActionRouter.openVerifiedCreatorCertificate(1001L);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(opened);
        ShotlabArtistCertificateActivity page = Robolectric.buildActivity(ShotlabArtistCertificateActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Lina Park"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Verified creator"));
        assertTrue(texts.toString(), texts.contains("UID 1001"));
    }
}
