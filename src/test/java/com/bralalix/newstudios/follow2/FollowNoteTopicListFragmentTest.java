package com.bralalix.newstudios.follow2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.Note2FollowTopicListBean;
import com.ns.module.common.http.ApiRequests;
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
 * Job 42, followed topics: topics followed on their pages (NoteApi.followTopic,
 * NOTE2_TOPIC_DETAIL_FOLLOW) come back, latest first, in the request FollowNoteTopicListFragment's
 * refresh sends (ApiRequests, NOTE2_TOPIC_FOLLOW_LIST, Note2FollowTopicListBean). The fragment
 * itself only loads inside RelationContainerActivity, which does not open here (its layout has no
 * loading view for BaseMagicActivity.setLoadingVisible).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowNoteTopicListFragmentTest {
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

    private static Note2FollowTopicListBean followed() throws InterruptedException {
        return TestApp.await(TestApp.promiseOf(ApiRequests.Companion.create2(Note2FollowTopicListBean.class)
                .withGetUrl(String.format(ApiConfig.NOTE2_TOPIC_FOLLOW_LIST, 1001L)).asFlow(null)));
    }

    @Test
    public void followedTopicsAreListedLatestFirst() throws Exception {
        assertTrue(followed().getList().isEmpty());
        TestApp.await(TestApp.promiseOf(new NoteApi().followTopic(8001L)));
        TestApp.await(TestApp.promiseOf(new NoteApi().followTopic(8002L)));
        Note2FollowTopicListBean topics = followed();
        assertEquals(2, topics.getList().size());
        assertEquals("Colour", topics.getList().get(0).getName());
        assertTrue(topics.getList().get(1).is_followed());
    }
}
