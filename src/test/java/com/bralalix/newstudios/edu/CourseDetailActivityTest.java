package com.bralalix.newstudios.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.edu.bean.http.EduCardBean;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.edu.me.MyCourseActivity;
import com.ns.module.edu.me.internal.LearnedFragment;
import com.ns.module.edu.me.internal.LearnedViewModel;
import com.ns.module.edu.search.EduSearchRepository;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.route.ActionRouter;
import com.ns.module.edu.me.CollectStateCache;

/**
 * Job 46, online courses: the course page (/edu/course with courseId), opened as the app opens it
 * (ActionRouter.openEduCourse), starts and shows the sample course's title and its chapters; its
 * collect button collects it, and the page opened again reads it collected; a course
 * found by the course search opens from its link as the search list opens it (DeepLinkUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseDetailActivityTest {
    private BackendServer backend;
    private ActivityController<CourseDetailActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        DeepLinkUtils.initSchemeAndHost();   // as MainApp does
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) page.pause().stop().destroy();
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void pageShowsTheCourseAndItsChapters() throws Exception {
        ActionRouter.openEduCourse(3001L);
        showsTheSampleCourse();
        // the player's loading spinner is not shown over the page's "Start learning" (nothing loads yet)
        assertFalse(page.get().findViewById(R.id.videoControlLoading).isShown());
    }

    @Test
    public void aCollectedCourseReadsCollectedWhenOpenedAgain() throws Exception {
        ActionRouter.openEduCourse(3001L);
        showsTheSampleCourse();
        TextView like = page.get().findViewById(R.id.like);
        int collected = page.get().getResources().getColor(R.color.yellow500);
        assertNotEquals(collected, like.getCurrentTextColor());
        CollectStateCache.INSTANCE.getCollectStates().clear();
        like.performClick();
        TestApp.idleUntil(() -> like.getCurrentTextColor() == collected);
        // The page is left once the collect request is answered (its answer records the change).
        TestApp.idleUntil(() -> CollectStateCache.INSTANCE.getCollectStates().containsValue(true));
        page.pause().stop().destroy();

        ActionRouter.openEduCourse(3001L);
        showsTheSampleCourse();
        TextView again = page.get().findViewById(R.id.like);
        TestApp.idleUntil(() -> again.getCurrentTextColor() == collected);
        assertEquals(collected, again.getCurrentTextColor());
    }

    @Test
    public void aSearchedCourseOpensFromItsLink() throws Exception {
        EduCardBean card = TestApp.await(TestApp.promiseOf(
                new EduSearchRepository().search(ApiConfig.EDU_NATIVE_SEARCH, "lights", null, null, 1))).getList().get(0);
        // as EduSearchFragment.onCardItemClick opens a tapped card
        Map<String, String> params = new HashMap<>();
        params.put("utm_source", "eduApp");
        params.put("keyword", "lights");
        assertTrue(DeepLinkUtils.openScheme(null, StatisticsManager.replaceNestedUrlParams(card.getLink(), params), null));
        showsTheSampleCourse();
    }

    /**
     * My courses (MyCourseActivity, started as the course home starts it) builds its two tabs once the
     * learning arrives, without the main thread's uncaught exception (a crash on a phone); a course I played
     * one of two chapters of is listed with its title and progress. Native graphics measure the texts as a
     * phone does: the legacy mode's tall text lines fill the flat screen and leave its list no height.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCoursesShowTheirTwoTabs() throws Exception {
        AtomicReference<Throwable> crashed = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashed.set(e));
        try {
            TestApp.await(TestApp.promiseOf(CourseRepository.INSTANCE.fetchPlayLog(3001L, 1L)));
            ActivityController<MyCourseActivity> mine = Robolectric.buildActivity(MyCourseActivity.class).setup();
            View root = mine.get().getWindow().getDecorView();
            TestApp.idleUntil(() -> crashed.get() != null
                    || AppStart.shownTexts(root).stream().anyMatch(t -> t.startsWith("我收藏的")));
            assertNull(crashed.get());
            List<String> texts = AppStart.shownTexts(root);
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("我学过的")));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("我收藏的")));
            TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("已学 50%"));
            assertTrue(AppStart.shownTexts(root).toString(), AppStart.shownTexts(root).contains("Lighting basics"));
            assertTrue(AppStart.shownTexts(root).toString(), AppStart.shownTexts(root).contains("已学 50%"));
            mine.pause().stop().destroy();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    /** My learned courses refreshed after the server ended the session show the error alone, not the list over it. */
    @Test
    public void aFailedRefreshOfLearnedCoursesLeavesTheListHidden() throws Exception {
        ActivityController<MyCourseActivity> mine = Robolectric.buildActivity(MyCourseActivity.class).setup();
        FragmentManager fragments = mine.get().getSupportFragmentManager();
        TestApp.idleUntil(() -> fragments.getFragments().stream().anyMatch(f -> f instanceof LearnedFragment));
        LearnedFragment learned = (LearnedFragment) fragments.getFragments().stream()
                .filter(f -> f instanceof LearnedFragment).findFirst().get();
        TestApp.idleUntil(learned::isDataValidSinceLastCalled);
        LearnedViewModel model = new ViewModelProvider(learned).get(LearnedViewModel.class);
        backend.data().expireSessions();
        learned.onRefresh();
        TestApp.idleUntil(() -> Boolean.TRUE.equals(model.getErrorState().getValue()));
        assertNotEquals(View.VISIBLE, learned.requireView().findViewById(R.id.refresh_layout).getVisibility());
        mine.pause().stop().destroy();
    }

    private void showsTheSampleCourse() throws Exception {
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(opened);
        // The stand-in answers after the page's first frame (its pager's pages exist then), as a server does on a phone.
        synchronized (backend.data()) {
            page = Robolectric.buildActivity(CourseDetailActivity.class, opened).setup();
        }
        TestApp.idleUntil(() -> AppStart.shownTexts(page.get().getWindow().getDecorView()).contains("Practical lights"));
        List<String> texts = AppStart.shownTexts(page.get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Lighting basics"));
        assertTrue(texts.toString(), texts.contains("Three-point light"));
        assertTrue(texts.toString(), texts.contains("Practical lights"));
    }
}
