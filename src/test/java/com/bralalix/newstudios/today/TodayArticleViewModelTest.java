package com.bralalix.newstudios.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.card.holder.data.TitleCardData;
import com.ns.module.card.holder.data.VideoCardViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 11's curated list (/app/todayArticle): TodayArticleViewModel.refresh on ARTICLE_TODAY_RECOMMEND
 * turns the server's groups (the sample data's selected works, one group per category) into the
 * screen's cards: a title card per group followed by its works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TodayArticleViewModelTest {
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
    public void selectedWorksArriveAsTitledCards() throws Exception {
        TodayArticleViewModel model = new TodayArticleViewModel();
        model.refresh();
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null || Boolean.TRUE.equals(model.getErrorState().getValue()));

        assertFalse(Boolean.TRUE.equals(model.getErrorState().getValue()));
        assertFalse(Boolean.TRUE.equals(model.getEmptyState().getValue()));
        List<String> shown = new ArrayList<>();
        for (ItemViewModel<?> item : model.getRefreshData().getValue()) {
            Object data = item.getDataModel();
            if (data instanceof TitleCardData) shown.add("# " + ((TitleCardData) data).getTitle());
            if (data instanceof VideoCardViewModel) shown.add(((VideoCardViewModel) data).getTitle());
        }
        assertEquals(List.of("# Motion", "Paper Birds (motion study)", "# Documentary", "Harbour at Dawn"), shown);
    }
}
