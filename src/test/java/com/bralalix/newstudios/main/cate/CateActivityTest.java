package com.bralalix.newstudios.main.cate;

import static com.bralalix.newstudios.AppStart.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.videolist.v2.VideoListV2Activity;
import com.ns.module.common.TestApp;
import com.ns.module.common.utils.DeepLinkUtils;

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
 * Job 11's channel screen (/app/channel): CateActivity loads the config (APP_CONFIG_V2) together with
 * the channel list (MAIN_DISCOVERY_LIST) and shows a card per channel: the categories of the sample
 * data's public works, under its title bar with the all-works button; a channel tapped opens its works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CateActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        DeepLinkUtils.initSchemeAndHost();   // as MainApp does
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void channelsOfTheSampleWorksAreShown() throws Exception {
        CateActivity screen = Robolectric.buildActivity(CateActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Experimental"));

        List<String> texts = AppStart.shownTexts(root);
        int first = texts.indexOf("Documentary");
        assertEquals(texts.toString(), List.of("Documentary", "Travel", "Motion", "Experimental"), texts.subList(first, first + 4));
        assertTrue(texts.toString(), texts.containsAll(List.of("频道", "全部作品")));
    }

    @Test
    public void aChannelOpensItsWorks() throws Exception {
        CateActivity screen = Robolectric.buildActivity(CateActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(root, "Travel") != null);
        AppStart.click(root, "Travel");

        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(VideoListV2Activity.class.getName(), opened.getComponent().getClassName());
        View works = Robolectric.buildActivity(VideoListV2Activity.class, opened).setup().get().getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(works).contains("Night Market Lights"));
        List<String> texts = AppStart.shownTexts(works);
        assertTrue(texts.toString(), texts.contains("Night Market Lights"));
        assertFalse(texts.toString(), texts.contains("Rain Study"));
    }

    /** The works page lists its works again after its list's view is dropped and built anew (detached, attached). */
    @Test
    public void theWorksListComesBackAfterItsViewIsRebuilt() throws Exception {
        ActionRouter.openArticlesV2(null, "全部作品", null);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        VideoListV2Activity page = Robolectric.buildActivity(VideoListV2Activity.class, opened).setup().get();
        View works = page.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(works).contains("Night Market Lights"));
        FragmentManager manager = page.getSupportFragmentManager();
        manager.beginTransaction().detach(manager.findFragmentById(R.id.fragment_container)).commitNow();
        manager.beginTransaction().attach(manager.findFragmentById(R.id.fragment_container)).commitNow();
        TestApp.idleUntil(() -> AppStart.shownTexts(works).contains("Night Market Lights"));
        assertTrue(AppStart.shownTexts(works).toString(), AppStart.shownTexts(works).contains("Night Market Lights"));
    }
}
