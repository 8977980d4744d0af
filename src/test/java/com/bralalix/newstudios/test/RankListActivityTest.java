package com.bralalix.newstudios.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.rank.RankCateFragment;
import com.bralalix.newstudios.rank.RankDateFragment;
import com.ns.module.common.AppConfigManager;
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
 * Job 23: the rank page opened for a rank code (as the badges' "monthly rank" link opens it) selects the rank's
 * date (RANK_DATE_LIST) and shows that date's works (RANK_RESULT_LIST): the monthly rank of ranks.json, December
 * 2025, ranks every public work published that month. The weekly (creative) rank opens on its newest week; another week picked
 * from its date button shows that week's works instead, and a main rank or a sub-category picked from its category button that
 * rank's works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankListActivityTest {
    private BackendServer backend;
    private ActivityController<RankListActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        // MainApp starts the config (AppConfigManager) too; the rank page reads its rank settings and CMS path.
        AppConfigManager.init(ApplicationProvider.getApplicationContext());
        TestApp.mainAppInstance(true);
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) page.pause().stop().destroy();
        TestApp.mainAppInstance(false);
        backend.shutdown();
    }

    private List<String> texts() {
        return AppStart.shownTexts(page.get().getWindow().getDecorView());
    }

    /** The view with id under view that answers taps (the list's button row, not the header's text of that id). */
    private static View tappable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the picker's list that shows text. */
    private static View row(View picker, String text) {
        RecyclerView list = picker.findViewById(R.id.recycle_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.shownTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static <T extends Fragment> T picker(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = picker(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void anotherWeekPickedShowsThatWeeksWorks() throws Exception {
        ActionRouter.openRankList("creative", null, null, null);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        page = Robolectric.buildActivity(RankListActivity.class, opened).setup();
        TestApp.idleUntil(() -> texts().contains("Rain Study"));   // the newest week, 50: 8-14 December 2025
        assertTrue(texts().toString(), texts().contains("Rain Study"));
        assertFalse(texts().contains("Harbour at Dawn"));

        View date = tappable(page.get().getWindow().getDecorView(), R.id.date);
        assertNotNull(texts().toString(), date);
        date.performClick();
        FragmentManager fm = page.get().getSupportFragmentManager();
        TestApp.idleUntil(() -> picker(fm, RankDateFragment.class) != null
                && row(picker(fm, RankDateFragment.class).requireView(), "第 49 期") != null);
        View week49 = row(picker(fm, RankDateFragment.class).requireView(), "第 49 期");   // 1-7 December 2025
        assertNotNull(week49);
        week49.performClick();

        TestApp.idleUntil(() -> texts().contains("Harbour at Dawn"));
        assertTrue(texts().toString(), texts().contains("Harbour at Dawn"));
        assertFalse(texts().toString(), texts().contains("Rain Study"));
    }

    /** The category button's picker: a sub-category picked (Documentary, category 1) shows its rank's works. */
    @Test
    public void aSubCategoryPickedShowsItsWorks() throws Exception {
        ActionRouter.openRankList("creative", null, null, null);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        page = Robolectric.buildActivity(RankListActivity.class, opened).setup();
        TestApp.idleUntil(() -> texts().contains("Rain Study"));

        View cate = tappable(page.get().getWindow().getDecorView(), R.id.cate);
        assertNotNull(texts().toString(), cate);
        cate.performClick();
        FragmentManager fm = page.get().getSupportFragmentManager();
        TestApp.idleUntil(() -> picker(fm, RankCateFragment.class) != null
                && row(picker(fm, RankCateFragment.class).requireView(), "Documentary") != null);
        View documentary = row(picker(fm, RankCateFragment.class).requireView(), "Documentary");
        assertNotNull(documentary);
        documentary.performClick();

        TestApp.idleUntil(() -> texts().contains("Harbour at Dawn"));   // its one work, of week 49
        assertTrue(texts().toString(), texts().contains("Harbour at Dawn"));
        assertFalse(texts().toString(), texts().contains("Rain Study"));
    }

    /** The category button's picker: a main rank picked (the weekly creative rank, from the monthly one) shows its newest week's works. */
    @Test
    public void aMainRankPickedShowsItsWorks() throws Exception {
        ActionRouter.openRankList("monthlyRanking", null, null, null);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        page = Robolectric.buildActivity(RankListActivity.class, opened).setup();
        TestApp.idleUntil(() -> texts().contains("Harbour at Dawn"));

        tappable(page.get().getWindow().getDecorView(), R.id.cate).performClick();
        FragmentManager fm = page.get().getSupportFragmentManager();
        TestApp.idleUntil(() -> picker(fm, RankCateFragment.class) != null
                && row(picker(fm, RankCateFragment.class).requireView(), "Creative weekly") != null);
        row(picker(fm, RankCateFragment.class).requireView(), "Creative weekly").performClick();

        TestApp.idleUntil(() -> texts().contains("Rain Study") && !texts().contains("Harbour at Dawn"));   // week 50
        assertTrue(texts().toString(), texts().contains("Rain Study"));
        assertFalse(texts().toString(), texts().contains("Harbour at Dawn"));
    }

    @Test
    public void theMonthlyRankShowsItsMonthsWorks() throws Exception {
        ActionRouter.openRankList("monthlyRanking", null, null, null);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        page = Robolectric.buildActivity(RankListActivity.class, opened).setup();
        View root = page.get().getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Harbour at Dawn"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Harbour at Dawn"));
        // further down the month's works, as a finger scrolls the list
        RecyclerView list = page.get().findViewById(R.id.recyclerView);
        for (int i = 0; i < 10 && !AppStart.shownTexts(root).contains("Rain Study"); i++) {
            list.scrollBy(0, list.getHeight() / 2);
        }
        texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Rain Study"));
    }
}
