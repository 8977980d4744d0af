package com.ns.module.note.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.NoteFeedResult;
import com.ns.module.common.bean.NoteListResult;
import com.ns.module.common.http.MagicSession;
import com.ns.module.note.NoteApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 41's note list (NoteCardListActivity) through its NoteListViewModel: the tabs come from
 * NOTE2_BTN_FILTERS (all notes selected, then one per topic), the first page pairs the top topics
 * (NOTE2_FEED_TOP: the topic the user follows ranks first among the hot ones) with the feed's note
 * cards; a topic's tab lists that topic's notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteListViewModelTest {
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
    public void listShowsTopTopicsWithTheFeedAndATopicsTab() throws Exception {
        TestApp.await(TestApp.promiseOf(new NoteApi().followTopic(8002L)));
        NoteListViewModel model = new NoteListViewModel();
        model.refresh("all", null);
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null || Boolean.TRUE.equals(model.getErrorState().getValue()));
        NoteFeedResult first = model.getRefreshData().getValue();
        assertNotNull("first page not shown: " + model.getErrorMsg().getValue(), first);
        assertEquals(3, model.getFilterTabs().size());
        assertEquals("Colour", first.getTop().getHot().get(0).getName());
        assertEquals(2, first.getList().getList().size());
        assertNotNull(first.getList().getList().get(0).getNote());

        model.requestList(1L, "topic_8001");
        TestApp.idleUntil(() -> model.getRequestListWithFilter().getValue() != null);
        NoteListResult topic = model.getRequestListWithFilter().getValue();
        assertNotNull(topic);
        assertEquals(1, topic.getList().size());
        assertEquals("Lens notes", topic.getList().get(0).getNote().getTitle());
    }
}
