package com.bralalix.newstudios.relation;

import static com.bralalix.newstudios.AppStart.shownText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.common.ApiConfig;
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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Job 27 through the followee page: the sample user (1001, following Tomas Reyes and Mei Chen) opens
 * the creators tab's advanced filter (RELATION_FILTER), picks an occupation and confirms; the list
 * keeps only the creator of that occupation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RelationFollowAFilterTest {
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
    public void theCreatorsAdvancedFilterKeepsTheOccupationPicked() throws Exception {
        // as ActionRouter opens my relations: my id, both follow lists, the followee tab
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RelationContainerActivity.class)
                .putExtra(RelationContainerActivity.KEY_IS_MINE, true)
                .putExtra(RelationContainerActivity.KEY_SELECT_TAB, "followee")
                .putExtra(RelationContainerActivity.KEY_TARGET_ID, 1001L)
                .putExtra(RelationContainerActivity.KEY_TARGET_SHOW_FOLLOW_A, true)
                .putExtra(RelationContainerActivity.KEY_TARGET_SHOW_FOLLOW_B, true);
        Activity screen = Robolectric.buildActivity(RelationContainerActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(root, "Creators") != null);
        AppStart.click(root, "Creators");
        // the creators tab's own list: the All tab's, which names both too, is shown until the tab switch runs, and a
        // filter confirmed before the creators' first page has come would be overwritten by it
        FragmentManager pages = ((FragmentActivity) screen).getSupportFragmentManager();
        TestApp.idleUntil(() -> {
            RelationFollowInternalCreatorFragment creators = AppStart.findFragment(pages, RelationFollowInternalCreatorFragment.class);
            View list = creators == null ? null : creators.getView();
            return list != null && shownText(list, "Mei Chen") != null && shownText(list, "Tomas Reyes") != null;
        });
        assertNotNull(AppStart.shownTexts(root).toString(), shownText(root, "Tomas Reyes"));

        AppStart.click(root, "Filter");
        View options = screen.findViewById(R.id.filter_advanced_recyclerView);
        TestApp.idleUntil(() -> shownText(options, "Designer") != null);
        AppStart.click(options, "Designer");
        screen.findViewById(R.id.filter_advanced_ok).performClick();
        TestApp.idleUntil(() -> shownText(root, "Tomas Reyes") == null && shownText(root, "Mei Chen") != null);
        assertFalse("the filter's panel is still open", options.isShown());
        assertNull(AppStart.shownTexts(root).toString(), shownText(root, "Tomas Reyes"));
        assertNotNull(AppStart.shownTexts(root).toString(), shownText(root, "Mei Chen"));
    }

    @Test
    public void aTabConfigWithoutItsListShowsTheErrorView() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"data\":{}}"));
        server.start();
        String tabConfig = ApiConfig.RELATION_TAB_CONFIG;
        ApiConfig.RELATION_TAB_CONFIG = server.url("/tab_config").toString();
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RelationContainerActivity.class)
                    .putExtra(RelationContainerActivity.KEY_TARGET_ID, 1001L);
            View error = Robolectric.buildActivity(RelationContainerActivity.class, intent).setup().get()
                    .findViewById(R.id.error_layout);
            TestApp.idleUntil(error::isShown);
            assertTrue("the error view is not shown", error.isShown());
        } finally {
            ApiConfig.RELATION_TAB_CONFIG = tabConfig;
            server.shutdown();
        }
    }
}
