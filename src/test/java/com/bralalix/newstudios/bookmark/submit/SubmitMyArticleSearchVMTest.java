package com.bralalix.newstudios.bookmark.submit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.vote.VoteMyArticle2BookmarkActivity;
import com.bralalix.newstudios.bookmark.vote.VoteMyArticlePage;
import com.bralalix.newstudios.bookmark.vote.VoteMyArticleSearchVM;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.ApiRequests;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;

/**
 * Job 30, entering my work into a folder's event: the entry screen's model (SubmitMyArticleSearchVM)
 * lists my public works with the entries I have left; the screen's OK sends "/v2/favfolder/{id}/apply"
 * and the model's next load shows one entry fewer; entering the same work again is refused with the
 * server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubmitMyArticleSearchVMTest {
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

    private static SearchPageState load() throws InterruptedException {
        SubmitMyArticleSearchVM model = new SubmitMyArticleSearchVM();
        model.refresh(1, "", "9002");
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null);
        return model.getRefreshData().getValue();
    }

    /** The request SubmitMyArticle2BookmarkActivity's OK button sends. */
    private static Promise<JsonElement> enter(long workId) {
        return TestApp.promiseOf(ApiRequests.Companion.create(JsonElement.class)
                .withPostUrl(String.format(ApiConfig.HTTP_BASE_URL + "/v2/favfolder/%s/apply", "9002"))
                .withParam("article_id", String.valueOf(workId))
                .asFlow(null));
    }

    @Test
    public void anEnteredWorkUsesAnEntryAndCantBeEnteredTwice() throws Exception {
        SearchPageState before = load();
        List<String> titles = new ArrayList<>();
        for (VideoCardBean w : before.getVideos()) titles.add(w.getTitle());
        assertEquals(List.of("Harbour at Dawn"), titles);      // the private draft is not offered
        assertEquals(Long.valueOf(2), before.getApplyCount());

        TestApp.await(enter(5001));
        assertEquals(Long.valueOf(1), load().getApplyCount());

        Exception again = TestApp.awaitFailure(enter(5001));
        assertEquals("FAVFOLDER_APPLY_REPEATED", ((MagicException) again).getCode());
        assertEquals(Long.valueOf(1), load().getApplyCount());
    }

    /** The folder's and the event's entry screens, left and come back to, append a further page of works once. */
    @Test
    public void aScreenComeBackToAppendsAFurtherPageOnce() throws Exception {
        ActivityController<SubmitMyArticle2BookmarkActivity> folder = open(SubmitMyArticle2BookmarkActivity.class);
        RecyclerView folderList = folder.get().findViewById(R.id.recycler_view);
        int folderRows = folderList.getAdapter().getItemCount();
        folder.pause().resume();
        SubmitMyArticleSearchVM folderModel = new ViewModelProvider(folder.get()).get(SubmitMyArticleSearchVM.class);
        folderModel.getLoadMoreData().setValue(new SearchPageState(0, folderModel.getRefreshData().getValue().getVideos(), null));
        assertEquals(folderRows + 1, folderList.getAdapter().getItemCount());

        ActivityController<VoteMyArticle2BookmarkActivity> event = open(VoteMyArticle2BookmarkActivity.class);
        RecyclerView eventList = event.get().findViewById(R.id.recycler_view);
        int eventRows = eventList.getAdapter().getItemCount();
        event.pause().resume();
        VoteMyArticleSearchVM eventModel = new ViewModelProvider(event.get()).get(VoteMyArticleSearchVM.class);
        eventModel.getLoadMoreData().setValue(new VoteMyArticlePage(0, eventModel.getRefreshData().getValue().getVideos()));
        assertEquals(eventRows + 1, eventList.getAdapter().getItemCount());
    }

    /** The screen as the folder page opens it for folder 9002, once its first page is listed. */
    private static <T extends android.app.Activity> ActivityController<T> open(Class<T> type) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(type,
                new Intent(ApplicationProvider.getApplicationContext(), type).putExtra("folder_id", "9002")).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return screen;
    }
}
