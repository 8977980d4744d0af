package com.bralalix.newstudios.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.v2.ArticleForm2CateAndTagDialog;
import com.bralalix.newstudios.form.v2.ArticleForm2CateSelectDialog;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Job 36, the work form's category-and-tag sheet: the author's edit form of a work opens the sheet,
 * whose category picker lists the categories (ARTICLE_CATEGORY, with USER_LEVEL); the one picked
 * brings its recommended tags (ARTICLE_CATEGORY_TAG) and the form shows it once the sheet is done;
 * saved (ARTICLE_EDIT_ARTICLE), the work's edit form (ARTICLE_EDIT) shows it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDetailFormActivityTest {
    private BackendServer backend;
    private ActivityController<VideoDetailFormActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.mainAppInstance(true);
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        MagicSession.getInstance().logout();
        TestApp.mainAppInstance(false);
        backend.shutdown();
    }

    @Test
    public void aCategoryPickedOnTheSheetShowsOnTheForm() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoDetailFormActivity.class);
        intent.putExtra("article_id", 5001L);
        intent.putExtra("from", 2);
        screen = Robolectric.buildActivity(VideoDetailFormActivity.class, intent).setup();
        VideoDetailFormActivity form = screen.get();
        TextView title = form.findViewById(R.id.form_title_input_text);
        TestApp.idleUntil(() -> "Harbour at Dawn".contentEquals(title.getText()));

        form.findViewById(R.id.form_category_layout).performClick();
        TestApp.idleUntil(() -> sheet(form) != null && sheet(form).getView() != null);
        View sheet = sheet(form).requireView();
        sheet.findViewById(R.id.cate_layout).performClick();
        TestApp.idleUntil(() -> picker(form) != null && picker(form).getView() != null
                && AppStart.shownText(picker(form).requireView(), "Nature") != null);
        View picker = picker(form).requireView();
        List<String> shown = AppStart.shownTexts(picker);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Documentary", "Travel", "Motion", "Experimental", "Nature")));

        AppStart.click(picker, "Nature");
        picker.findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> AppStart.shownText(sheet, "wildlife") != null);  // the sub-category's recommended tags
        assertEquals("Documentary · Nature", ((TextView) sheet.findViewById(R.id.cate_container)).getText().toString());
        sheet.findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> sheet(form) == null);
        assertEquals("Documentary · Nature", ((TextView) form.findViewById(R.id.cate_container)).getText().toString());

        // Saved, the work keeps the category its edit form shows again.
        form.findViewById(R.id.publish).performClick();
        TestApp.idleUntil(form::isFinishing);
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(VideoDetailFormActivity.class, intent).setup();
        VideoDetailFormActivity again = screen.get();
        TextView line = again.findViewById(R.id.cate_container);
        TestApp.idleUntil(() -> "Documentary · Nature".contentEquals(line.getText()));
        assertEquals("Documentary · Nature", line.getText().toString());
    }

    private static ArticleForm2CateAndTagDialog sheet(VideoDetailFormActivity form) {
        return AppStart.findFragment(form.getSupportFragmentManager(), ArticleForm2CateAndTagDialog.class);
    }

    private static ArticleForm2CateSelectDialog picker(VideoDetailFormActivity form) {
        return AppStart.findFragment(form.getSupportFragmentManager(), ArticleForm2CateSelectDialog.class);
    }
}
