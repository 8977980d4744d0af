package com.bralalix.newstudios.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.ns.module.common.TestApp;
import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.card.holder.data.TitleCardData;
import com.ns.module.card.holder.data.VideoCardViewModel;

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

import app.route.ActionRouter;

/**
 * Job 11's curated list (/app/todayArticle): TodayArticleViewModel.refresh on ARTICLE_TODAY_RECOMMEND
 * turns the server's groups (the sample data's selected works, one group per category) into the
 * screen's cards: a title card per group followed by its works. The screen, opened as
 * ActionRouter.openTodayArticle opens it, gives a work with comments its comment count beside its views and
 * duration on the card.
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

    private static void scrollToEnd(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollToEnd(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void aCardWithCommentsShowsThemBesideItsViews() throws Exception {
        ActionRouter.openTodayArticle();
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        TodayArticleActivity page = Robolectric.buildActivity(TodayArticleActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        TestApp.idleUntil(() -> {
            scrollToEnd(root);   // Harbour at Dawn is the list's last card
            return AppStart.shownTexts(root).stream().anyMatch(t -> t.contains("评论丨"));
        });

        List<String> counts = new ArrayList<>();
        for (String text : AppStart.shownTexts(root)) if (text.contains("人气丨")) counts.add(text);
        // Harbour at Dawn has the sample data's two comments: counted as comments, then its views.
        assertTrue(counts.toString(), counts.stream().anyMatch(t -> t.contains("丨2 评论丨") && t.contains(" 观看")));
    }
}
