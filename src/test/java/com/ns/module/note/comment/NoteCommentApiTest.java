package com.ns.module.note.comment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.NoteNativeCommentListResult;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 41, commenting on a note: the note comment page's NoteCommentApi sends a comment
 * (NOTE_COMMENT_SEND) and reads it back in the note's comments (NOTE_COMMENTS), by its writer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteCommentApiTest {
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
    public void sentCommentReadsBackInTheNotesComments() throws Exception {
        NoteCommentApi api = new NoteCommentApi();
        NoteNativeCommentListResult before = TestApp.await(TestApp.promiseOf(api.getCommentList(7001L, 0)));
        assertEquals(0L, (long) before.getTotal());

        TestApp.await(TestApp.promiseOf(api.sendComment(7001L, "Which body did you use?")));
        NoteNativeCommentListResult after = TestApp.await(TestApp.promiseOf(api.getCommentList(7001L, 0)));
        assertEquals(1L, (long) after.getTotal());
        assertEquals("Which body did you use?", after.getComments().get(0).getContentText());
        assertEquals(1001L, after.getComments().get(0).getUser().getId());
    }
}
