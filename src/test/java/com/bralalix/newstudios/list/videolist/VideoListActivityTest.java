package com.bralalix.newstudios.list.videolist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.ns.module.common.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

import app.route.ActionRouter;

/**
 * Job 11, the "all works" page that CateActivity opens (/app/articles with no link or filter): it lists the public
 * works, and a category label of its filter strip narrows the list to that category's works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoListActivityTest {
    private BackendServer backend;
    private ActivityController<VideoListActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) page.pause().stop().destroy();
        backend.shutdown();
    }

    @Test
    public void allWorksAndACategoryFilter() throws Exception {
        ActionRouter.openArticles(null, null, null, "All works");
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(opened);
        page = Robolectric.buildActivity(VideoListActivity.class, opened).setup();
        View root = page.get().getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Harbour at Dawn") && shownLabel(root, "Travel") != null);
        assertTrue(AppStart.shownTexts(root).toString(), AppStart.shownTexts(root).contains("Rain Study"));
        assertTrue(AppStart.shownTexts(root).contains("All works"));  // its title, in the title bar it shows

        shownLabel(root, "Travel").performClick();
        TestApp.idleUntil(() -> !AppStart.shownTexts(root).contains("Rain Study") && AppStart.shownTexts(root).contains("Night Market Lights"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Night Market Lights"));
        assertTrue(texts.toString(), texts.contains("Client preview (password)"));
        assertFalse(texts.toString(), texts.contains("Rain Study"));
    }

    private static TextView shownLabel(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownLabel(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
