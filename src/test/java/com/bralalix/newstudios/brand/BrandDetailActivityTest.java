package com.bralalix.newstudios.brand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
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

/**
 * Job 25, brands: the brand list (BrandActivity) shows each brand's name, and tapping a brand opens its
 * page (/app/brand/detail with bookmarks_id), which shows the brand and the works credited to it; its category
 * panel opens only from the category label, and a category picked there closes it and lists that category's brands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandDetailActivityTest {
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
    public void aListedBrandOpensItsPage() throws Exception {
        BrandActivity list = Robolectric.buildActivity(BrandActivity.class).setup().get();
        View listRoot = list.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(listRoot).contains("Harbour Coffee"));
        assertTrue(AppStart.shownTexts(listRoot).toString(), AppStart.shownTexts(listRoot).contains("Northwind Motors"));

        rowShowing(listRoot, "Harbour Coffee").performClick();
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(opened);
        BrandDetailActivity page = Robolectric.buildActivity(BrandDetailActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Rain Study"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Harbour Coffee"));
        assertTrue(texts.toString(), texts.contains("Harbour at Dawn"));
    }

    @Test
    public void aCategoryPickedListsItsBrands() throws Exception {
        BrandActivity wall = Robolectric.buildActivity(BrandActivity.class).setup().get();
        View root = wall.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Harbour Coffee"));
        View categories = wall.findViewById(R.id.cate_recycler_view);
        assertFalse(categories.isShown());
        assertFalse(wall.findViewById(R.id.order_recycler_view).isShown());

        wall.findViewById(R.id.brand_filter_cate).performClick();
        TestApp.idleUntil(() -> AppStart.shownText(categories, "Automotive") != null);
        AppStart.click(categories, "Automotive");
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Northwind Motors")
                && !AppStart.shownTexts(root).contains("Harbour Coffee"));
        List<String> texts = AppStart.shownTexts(root);
        assertFalse(categories.isShown());
        assertTrue(texts.toString(), texts.contains("Northwind Motors"));
        assertFalse(texts.toString(), texts.contains("Harbour Coffee"));
    }

    /** The list row (a RecyclerView child) that shows text. */
    private static View rowShowing(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppStart.shownTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
