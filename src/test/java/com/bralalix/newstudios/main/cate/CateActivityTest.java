package com.bralalix.newstudios.main.cate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.ns.module.common.TestApp;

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
 * Job 11's channel screen (/app/channel): CateActivity loads the config (APP_CONFIG_V2) together with
 * the channel list (MAIN_DISCOVERY_LIST) and shows a card per channel: the categories of the sample
 * data's public works.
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
    }
}
