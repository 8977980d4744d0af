package com.bralalix.newstudios.list.creatorList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.filter.creator.CreatorFilterListActivity;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.CreatorListResult;
import com.ns.module.common.bean.FilterOptionBean;
import com.bralalix.newstudios.list.filter.creator.CreatorFilterHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.route.ActionRouter;

/**
 * Job 22, Discovery's creators: the creators list (/app/creators) first fetches only the filter
 * (CREATOR_FILTER, its occupations), then, with the filter kept, the creators of the occupation
 * picked (CREATOR_LIST), as CreatorListModule asks CreatorListRepository for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatorListRepositoryTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        CreatorFilterHolder.sFilter = null;   // as at app start: no filter kept from an earlier screen
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** One first-page request as CreatorListModule makes it; answers the page and whether it only held the filter. */
    private static CreatorListResult firstPage(CreatorListRepository repository, String query,
                                               AtomicReference<Boolean> onlyFilter) throws InterruptedException {
        AtomicReference<CreatorListResult> page = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        String url = CreatorUrlHelper.normalizeQuery(ApiConfig.CREATOR_LIST + "?" + query);
        repository.performRequestFirstPageHttp(url, (e, data, filterOnly) -> {
            onlyFilter.set(filterOnly);
            error.set(e);
            page.set(data);
        }, null, "test", "creators");
        TestApp.idleUntil(() -> page.get() != null || error.get() != null);
        assertNull(error.get());
        return page.get();
    }

    @Test
    public void theFilterComesFirstThenTheCreatorsOfTheOccupationPicked() throws Exception {
        CreatorListRepository repository = new CreatorListRepository();
        AtomicReference<Boolean> onlyFilter = new AtomicReference<>();

        CreatorListResult filter = firstPage(repository, "creator_type=creators", onlyFilter);
        assertTrue(onlyFilter.get());
        List<String> occupations = new ArrayList<>();
        for (FilterOptionBean option : filter.getFilter().getCategories().getOptions()) occupations.add(option.getTitle());
        assertEquals(List.of("All", "Director", "Cinematographer", "Designer", "Editor"), occupations);

        CreatorListResult editors = firstPage(repository, "creator_type=creators&occupation_id=Editor", onlyFilter);
        assertEquals(false, onlyFilter.get());
        List<String> names = new ArrayList<>();
        for (CreatorCardBean creator : editors.getList()) names.add(creator.getUsername());
        assertEquals(List.of("Ada Novak"), names);
        assertEquals(filter.getFilter(), editors.getFilter());   // the kept filter comes along
    }

    /** A refresh with no filter kept yet ends in the filter request alone, which must stop the refresh indicator. */
    @Test
    public void theFilterOnlyFirstPageStopsTheRefreshIndicator() throws Exception {
        AtomicBoolean stopped = new AtomicBoolean();
        String url = CreatorUrlHelper.normalizeQuery(ApiConfig.CREATOR_LIST + "?creator_type=creators");
        new CreatorListRepository().performRequestFirstPageHttp(url, (e, data, filterOnly) -> { },
                () -> stopped.set(true), "test", "creators");
        TestApp.idleUntil(stopped::get);
        assertTrue(stopped.get());
    }

    /** On the companies' list, a refresh whose first page is empty (an occupation no one has) shows the empty view in place of the companies. */
    @Test
    public void anEmptyRefreshReplacesTheShownCompaniesWithTheEmptyView() throws Exception {
        ActionRouter.openCreators("enterprises", null, null);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        CreatorFilterListActivity page = Robolectric.buildActivity(CreatorFilterListActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Harbour Light Studio"));
        CreatorListFragment list = AppStart.findFragment(page.getSupportFragmentManager(), CreatorListFragment.class);
        list.onFilterChanged("creator_type=enterprises&occupation_id=Nobody");
        list.onRefresh();
        TestApp.idleUntil(() -> root.findViewById(R.id.search_empty_state).isShown());
        assertTrue(root.findViewById(R.id.search_empty_state).isShown());
        assertFalse(AppStart.shownTexts(root).toString(), AppStart.shownTexts(root).contains("Harbour Light Studio"));
    }
}
