package com.bralalix.newstudios.main.discovery.v2;

import static com.bralalix.newstudios.AppStart.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.TestApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * Job 22: the bottom bar's Discovery tab shows its banner, the categories of the sample works with the recommended
 * works' cards and the rank block (job 23); its creators tab lists the Shotlab artists among the
 * creators and its companies tab the companies, whose advanced filter lists their regions.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabStartTest {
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

    /** Native graphics measure the tab titles as a phone does (the legacy mode sets every text on one line). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void discoveryShowsCategoriesCreatorsAndCompanies() throws Exception {
        MainActivity main = AppStart.startAndConsent();
        View screen = main.getWindow().getDecorView();
        main.findViewById(R.id.navigation_discovery).performClick();
        TestApp.idleUntil(() -> AppStart.shownTexts(screen).contains("Travel"));
        List<String> texts = AppStart.shownTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("分类", "Documentary", "Travel", "Motion")));
        // the category tabs scroll, each title on one line (a fixed strip wrapped 认证创作人 and cut Shotlab签约艺术家)
        for (String tab : List.of("认证创作人", "认证机构", "Shotlab签约艺术家")) {
            assertEquals(tab, 1, ((TextView) shownText(main.findViewById(R.id.tab_layout), tab)).getLineCount());
        }
        // the banner of MAIN_DISCOVERY_LIST shows its cover with a size
        View banner = main.findViewById(R.id.banner);
        TestApp.idleUntil(() -> banner.findViewById(R.id.cover) != null && banner.findViewById(R.id.cover).isShown());
        assertTrue(banner.findViewById(R.id.cover).isShown() && banner.findViewById(R.id.cover).getHeight() > 0);
        // the rank block: a staff-picks week or a monthly rank of ranks.json, picked on the first visit of the day
        TestApp.idleUntil(() -> main.findViewById(R.id.rank_container).isShown());
        assertTrue(main.findViewById(R.id.rank_container).isShown());
        assertTrue(((TextView) main.findViewById(R.id.rank_title)).getText().toString().startsWith("新片场·"));

        tap(shownText(screen, "认证创作人"));
        TestApp.idleUntil(() -> AppStart.shownTexts(screen).contains("Tomas Reyes"));
        texts = AppStart.shownTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Tomas Reyes", "Ada Novak")));

        ShadowToast.reset();
        tap(shownText(screen, "认证机构"));
        TestApp.idleUntil(() -> AppStart.shownTexts(screen).contains("Harbour Light Studio"));
        texts = AppStart.shownTexts(screen);
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + texts, texts.contains("Harbour Light Studio"));

        // the companies' advanced filter lists the regions the companies are in
        View companies = AppStart.findFragment(main.getSupportFragmentManager(), Discovery2CompanyFragment.class).getView();
        companies.findViewById(R.id.filter_advanced_button).performClick();
        View options = companies.findViewById(R.id.filter_advanced_recyclerView);
        TestApp.idleUntil(() -> shownText(options, "Shanghai") != null);
        assertTrue(AppStart.shownTexts(options).toString(), AppStart.shownTexts(options).contains("Shanghai"));
    }

    /** Taps the tab that shows this title, then lets a moment pass (the lists load after a 1 s debounce). */
    private static void tap(View view) {
        while (!(view instanceof TabLayout.TabView)) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
