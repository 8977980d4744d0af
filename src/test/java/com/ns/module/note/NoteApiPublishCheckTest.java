package com.ns.module.note;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.google.gson.JsonArray;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicSession;
import com.ns.module.note.print.v2.NotePublishInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 40, the note editor's server calls (Note2PublishActivity's loaders, through NoteApi): the
 * check before publishing (NOTE2_PUBLISH_CHECK) passes a note about a work and refuses one about a
 * work that is not there, with the message the editor toasts; the topic picker's search
 * (NOTE2_PUBLISH_TOPIC_SEARCH) finds topics by part of their name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteApiPublishCheckTest {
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

    private static NotePublishInfo note(long workId) {
        NotePublishInfo info = new NotePublishInfo();
        info.setTitle("Behind the scenes");
        info.setContent("How the ferry shot was lit.");
        info.setRelateArticleId(workId);
        return info;
    }

    @Test
    public void checkPassesANoteAboutAWorkAndRefusesAMissingWork() throws Exception {
        TestApp.await(TestApp.promiseOf(new NoteApi().checkPublish(note(5002L))));
        Exception refused = TestApp.awaitFailure(TestApp.promiseOf(new NoteApi().checkPublish(note(9999L))));
        assertEquals("The related work is not available", HttpErrors.getErrorMessage(refused));
    }

    @Test
    public void topicSearchFindsTopicsByPartOfTheirName() throws Exception {
        JsonArray found = TestApp.await(TestApp.promiseOf(new NoteApi().searchTopics("LENS"))).getAsJsonArray();
        assertEquals(1, found.size());
        assertEquals("Night lenses", found.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(2, TestApp.await(TestApp.promiseOf(new NoteApi().searchTopics(""))).getAsJsonArray().size());
    }
}
