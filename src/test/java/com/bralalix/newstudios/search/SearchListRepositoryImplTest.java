package com.bralalix.newstudios.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.BaseHolderBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.SearchResult;
import com.ns.module.common.bean.SearchStockResult;
import com.ns.module.common.bean.VideoCardBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 21: the search screen's repository sends SEARCH as SearchArticleFragment does (ApiConfig.SEARCH,
 * the type, the keyword, the sort) and hands the page back through its callback, each row decoded as the
 * card class its type picks; the stock tab's search answers its footage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchListRepositoryImplTest {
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

    /** Runs one first-page search as the fragment does and answers the page (its error must be null). */
    private static SearchResult search(String type, String keyword, String sort) throws InterruptedException {
        AtomicReference<SearchResult> page = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        new SearchListRepositoryImpl().performRequestFirstPageHttp(ApiConfig.SEARCH, type, keyword, sort,
                null, null, null, null, false, null, 7, (e, result, requestId) -> {
                    assertEquals(7, requestId);
                    error.set(e);
                    page.set(result);
                });
        TestApp.idleUntil(() -> page.get() != null || error.get() != null);
        assertNull(error.get());
        return page.get();
    }

    @Test
    public void worksMatchingTheKeywordComeBackInTheAskedOrder() throws Exception {
        SearchResult result = search(SearchListRepositoryImpl.ARTICLE_TYPE, "study", "count_like");
        List<String> titles = new ArrayList<>();
        for (BaseHolderBean row : result.getList()) titles.add(((VideoCardBean) row).getTitle());
        // "Paper Birds (motion study)" has 7 likes, "Rain Study" 2; no other public work says "study"
        assertEquals(List.of("Paper Birds (motion study)", "Rain Study"), titles);
    }

    @Test
    public void creatorSearchRowsAreCreatorCards() throws Exception {
        SearchResult result = search(SearchListRepositoryImpl.CREATOR_TYPE, "cinematographer", null);
        assertEquals(1, result.getList().size());
        assertTrue(result.getList().get(0) instanceof CreatorCardBean);
        assertEquals("Tomas Reyes", ((CreatorCardBean) result.getList().get(0)).getUsername());
    }

    /** The stock tab's search, at the address SearchStockFragment builds, answers the footage that matches and its page. */
    @Test
    public void stockSearchAnswersTheMatchingFootage() throws Exception {
        AtomicReference<SearchStockResult> page = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        new SearchListRepositoryImpl().performRequestStock(ApiConfig.STOCK_SEARCH_LIST
                + "?stockType=footage&productTypes=footage&page=1&from=app&sort=default&pageSize=20&q=night", (e, result) -> {
            error.set(e);
            page.set(result);
        });
        TestApp.idleUntil(() -> page.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals(1, page.get().getPage().getTotal());
        assertEquals("Night market crowd", page.get().getList().get(0).getProductName());
    }

    /** The search screen opened with a keyword that finds no work shows its works tab's empty hint; a search that finds works takes the hint away with its state. */
    @Test
    public void theEmptyHintLeavesWithItsStateWhenASearchFindsWorks() throws Exception {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                SearchActivity.class).putExtra("keyword", "qqzzxx")).setup().get();
        String empty = page.getString(R.string.search_empty_result_video);
        TestApp.idleUntil(() -> worksTab(page).contains(empty));
        assertTrue(worksTab(page).toString(), worksTab(page).contains(empty));

        ((EditText) page.findViewById(R.id.title_searchbar_edit_content)).setText("study");
        page.findViewById(R.id.title_searchbar_edit_search).performClick();
        TestApp.idleUntil(() -> worksTab(page).contains("Rain Study"));
        assertTrue(worksTab(page).toString(), worksTab(page).contains("Rain Study"));
        assertFalse(worksTab(page).toString(), worksTab(page).contains(empty));
    }

    /** The creators tab, tapped by its word, lists the creators found; a search that finds none shows its empty hint without the earlier rows. */
    @Test
    public void theCreatorsTabListsCreatorsAndItsEmptyHintReplacesTheRows() throws Exception {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                SearchActivity.class).putExtra("keyword", "cinematographer")).setup().get();
        TestApp.idleUntil(() -> worksTab(page).contains(page.getString(R.string.search_empty_result_video)));   // the first search answered
        View tab = AppStart.shownText(page.getWindow().getDecorView(), page.getString(R.string.search_tab_creators));
        assertTrue(tab != null && tab.getWidth() > 0 && tab.getHeight() > 0);
        tab.performClick();
        TestApp.idleUntil(() -> tab(page, SearchFragment.class).contains("Tomas Reyes"));
        assertTrue(tab(page, SearchFragment.class).toString(), tab(page, SearchFragment.class).contains("Tomas Reyes"));

        ((EditText) page.findViewById(R.id.title_searchbar_edit_content)).setText("qqzzxx");
        page.findViewById(R.id.title_searchbar_edit_search).performClick();
        String empty = page.getString(R.string.search_empty_result_creator);
        TestApp.idleUntil(() -> tab(page, SearchFragment.class).contains(empty));
        assertTrue(tab(page, SearchFragment.class).toString(), tab(page, SearchFragment.class).contains(empty));
        assertFalse(tab(page, SearchFragment.class).toString(), tab(page, SearchFragment.class).contains("Tomas Reyes"));
    }

    /** On a 411dp-wide phone the tabs share the width and the red underline stands under the tab tapped (notes). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp")
    public void theUnderlineFollowsTheTappedTab() throws Exception {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                SearchActivity.class).putExtra("keyword", "study")).setup().get();
        View screen = page.getWindow().getDecorView();
        View tab = AppStart.shownText(screen, page.getString(R.string.search_tab_notes));
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the pager's slide and the strip's scroll time
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));   // a frame: the pager ends its slide (computeScroll), moving the underline
        screen.draw(new Canvas(shot));
        View line = page.findViewById(R.id.search_indicator);
        int[] tabAt = new int[2];
        int[] lineAt = new int[2];
        tab.getLocationInWindow(tabAt);
        line.getLocationInWindow(lineAt);
        int y = lineAt[1] + line.getPaddingTop() + 1;
        StringBuilder red = new StringBuilder();
        for (int x = 0; x < shot.getWidth(); x++) if (shot.getPixel(x, y) == page.getResources().getColor(R.color.red6)) red.append(x).append(' ');
        assertEquals("tab at " + tabAt[0] + "+" + tab.getWidth() + ", red at " + red, page.getResources().getColor(R.color.red6),
                shot.getPixel(tabAt[0] + tab.getWidth() / 2, y));
    }

    /** The texts the works tab (SearchArticleFragment) shows. */
    private static List<String> worksTab(SearchActivity page) {
        return tab(page, SearchArticleFragment.class);
    }

    /** The texts the tab whose fragment is of type shows. */
    private static List<String> tab(SearchActivity page, Class<? extends Fragment> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return AppStart.shownTexts(f.getView());
        }
        return new ArrayList<>();
    }
}
