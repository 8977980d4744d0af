package com.bralalix.newstudios.main.message.v2.select.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.videodetail.VideoDetailRepositoryImpl;
import com.ns.module.bookmark.select.CollectViewModel;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Job 47, sharing a work into a chat: the share picker's "collected" tab (ShareArticleTabViewModel,
 * USER_RECENT_COLLECT) lists the works the user collected (CollectViewModel, as the collect dialog
 * does), the newest works first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareArticleTabViewModelTest {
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

    private static ShareArticleTabState collectedTab() throws InterruptedException {
        ShareArticleTabViewModel tab = new ShareArticleTabViewModel(TabType.COLLECTION);
        tab.refresh();
        TestApp.idleUntil(() -> tab.getPageLiveData().getValue().getInitialized() || tab.getPageLiveData().getValue().getError() != null);
        ShareArticleTabState state = tab.getPageLiveData().getValue();
        assertNull(state.getError());
        return state;
    }

    private static void collect(long workId) throws InterruptedException {
        CollectViewModel model = new CollectViewModel();
        model.submitCollection("test", workId, null, Collections.singletonList(9001L), Collections.emptyList());
        TestApp.idleUntil(() -> model.getSuccess().getValue() != null || model.getMessage().getValue() != null);
        assertEquals(true, model.getSuccess().getValue());
    }

    @Test
    public void collectedTabListsCollectedWorks() throws Exception {
        assertTrue(collectedTab().getItems().isEmpty());
        collect(5003L);
        collect(5002L);
        ShareArticleTabState state = collectedTab();
        assertEquals(2, state.getItems().size());
        assertEquals(5003L, state.getItems().get(0).getId());
        assertEquals(5002L, state.getItems().get(1).getId());
    }

    @Test
    public void historyRefreshAnsweredEmptyClearsTheList() throws Exception {
        AtomicBoolean opened = new AtomicBoolean();
        new VideoDetailRepositoryImpl().performRequestVideoDetailHttp("5004", null, () -> opened.set(true), d -> { }, e -> { });
        TestApp.idleUntil(opened::get);
        ShareArticleTabViewModel tab = new ShareArticleTabViewModel(TabType.HISTORY);
        tab.refresh();
        TestApp.idleUntil(() -> tab.getPageLiveData().getValue().getInitialized());
        assertEquals(1, tab.getPageLiveData().getValue().getItems().size());
        backend.shutdown();
        // the server's answer when the history is empty: a failure with no message
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"message\":\"\"}"));
        server.start(InetAddress.getByName("127.0.0.1"), BackendServer.DEFAULT_PORT);
        try {
            tab.refresh();
            TestApp.idleUntil(() -> !tab.getPageLiveData().getValue().getLoading());
            assertNull(tab.getPageLiveData().getValue().getError());
            assertTrue(tab.getPageLiveData().getValue().getItems().isEmpty());
        } finally {
            server.shutdown();
        }
    }
}
