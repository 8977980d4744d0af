package com.ns.module.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.Note2TopicBean;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * The note pages' repository (NoteApi). Job 41: liking a note (NOTE2_LIKE) shows in its detail
 * (NOTE2_DETAIL) as liked with one more like, and unliking (NOTE2_UNLIKE) takes it back. Job 42:
 * following a topic (NOTE2_TOPIC_DETAIL_FOLLOW) shows in the topic's detail (NOTE2_TOPIC_DETAIL) as
 * followed with one more follower, and unfollowing takes it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteApiTest {
    private BackendServer backend;
    private final NoteApi api = new NoteApi();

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

    private NoteDetailBean note(long id) throws InterruptedException {
        return TestApp.await(TestApp.promiseOf(api.getNoteDetail(id))).getNote();
    }

    private Note2TopicBean topic(long id) throws InterruptedException {
        return TestApp.await(TestApp.promiseOf(api.getTopicDetail(id)));
    }

    @Test
    public void likeThenUnlikeNoteReadsBack() throws Exception {
        NoteDetailBean before = note(7001);
        assertFalse(before.is_liked());
        long likes = before.getCount().getCount_like();

        TestApp.await(TestApp.promiseOf(api.likeNote(7001L, true, "test")));
        NoteDetailBean liked = note(7001);
        assertTrue(liked.is_liked());
        assertEquals(likes + 1, (long) liked.getCount().getCount_like());

        TestApp.await(TestApp.promiseOf(api.likeNote(7001L, false, "test")));
        assertFalse(note(7001).is_liked());
        assertEquals(likes, (long) note(7001).getCount().getCount_like());
    }

    @Test
    public void followThenUnfollowTopicReadsBack() throws Exception {
        Note2TopicBean before = topic(8001);
        assertEquals("Night lenses", before.getName());
        assertFalse(before.is_followed());
        assertEquals(0L, (long) before.getCount().getCount_follow());

        TestApp.await(TestApp.promiseOf(api.followTopic(8001L)));
        Note2TopicBean followed = topic(8001);
        assertTrue(followed.is_followed());
        assertEquals(1L, (long) followed.getCount().getCount_follow());

        TestApp.await(TestApp.promiseOf(api.unfollowTopic(8001L)));
        assertFalse(topic(8001).is_followed());
    }
}
