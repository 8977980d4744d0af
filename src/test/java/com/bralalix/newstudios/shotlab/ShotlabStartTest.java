package com.bralalix.newstudios.shotlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.shotlab.home.ShotlabActivity;
import com.bralalix.newstudios.shotlab.home.ShotlabCanvasFragment;
import com.bralalix.newstudios.shotlab.home.ShotlabCanvasViewModel;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;

/**
 * Job 43's entry: signed in, the Home tab's "+" opens the publish sheet, which offers Shotlab (the config
 * enables it), and the entry opens the Shotlab home, which starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShotlabStartTest {
    private static BackendServer backend;

    /** Up before the app's MainApp is created (its start loads the config from it). */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Test
    public void thePublishSheetOffersShotlab() throws Exception {
        MainActivity main = AppStart.startSignedIn();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.home_upload_public_view).performClick();
        TestApp.idleUntil(() -> sheet(main.getSupportFragmentManager()) != null);
        View entry = sheet(main.getSupportFragmentManager()).requireView().findViewById(R.id.publish_shotlab);
        TestApp.idleUntil(entry::isShown);
        assertTrue(AppStart.shownTexts(entry).toString(), AppStart.shownTexts(entry).contains("Shotlab AI"));

        entry.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ShotlabActivity.class.getName(), opened.getComponent().getClassName());
        ShotlabActivity shotlab = Robolectric.buildActivity(ShotlabActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shotlab.isFinishing());
    }

    /** A pull-to-refresh of the canvas tab that fails (no server answers) keeps the canvases shown. */
    @Test
    public void aFailedCanvasRefreshKeepsTheShownCanvases() throws Exception {
        TestApp.logInSampleUser();
        ShotlabActivity shotlab = Robolectric.buildActivity(ShotlabActivity.class).setup().get();
        ((TabLayout) shotlab.findViewById(R.id.tab_layout)).getTabAt(3).select();
        ShotlabCanvasFragment canvas = AppStart.findFragment(shotlab.getSupportFragmentManager(), ShotlabCanvasFragment.class);
        TestApp.idleUntil(() -> canvas.getCanvasRecycler().getAdapter().getItemCount() > 0);
        int shown = canvas.getCanvasRecycler().getAdapter().getItemCount();
        assertTrue(shown > 0);
        ShotlabCanvasViewModel model = ReflectionHelpers.getField(canvas, "viewModel");
        String base = ApiConfig.HTTP_BASE_URL;
        ApiConfig.HTTP_BASE_URL = "http://127.0.0.1:9";
        try {
            canvas.onRefresh();
            TestApp.idleUntil(() -> Boolean.TRUE.equals(model.getErrorState().getValue()));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ApiConfig.HTTP_BASE_URL = base;
        }
        assertTrue(model.getErrorState().getValue());
        assertEquals(shown, canvas.getCanvasRecycler().getAdapter().getItemCount());
    }

    /** The publish sheet, wherever in the fragments it was shown from. */
    private static DialogFragment sheet(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof com.bralalix.newstudios.main.home.Note2HomeActionPublishFragment && f.getView() != null) {
                return (DialogFragment) f;
            }
            DialogFragment inner = sheet(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
