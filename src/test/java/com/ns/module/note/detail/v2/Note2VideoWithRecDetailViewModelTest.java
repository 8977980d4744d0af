package com.ns.module.note.detail.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.Note2PublishBean;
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
 * Job 41, deleting a note (NOTE2_ACTION_DELETE): someone else's note can't be deleted and still
 * opens in the note detail page's view model; the user's own note is deleted, and the view model
 * then takes the server's NOTE_DELETED answer to its deleted state (Idle, no detail, no cards).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Note2VideoWithRecDetailViewModelTest {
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

    private static Note2VideoWithRecDetailViewModel open(long noteId) throws InterruptedException {
        Note2VideoWithRecDetailViewModel vm = new Note2VideoWithRecDetailViewModel();
        vm.initialize(noteId, null, null, false, null);
        TestApp.idleUntil(() -> vm.getNoteState().getValue() != null || vm.getNoteDetail().getValue() != null);
        return vm;
    }

    @Test
    public void onlyTheAuthorDeletesANote() throws Exception {
        TestApp.awaitFailure(TestApp.promiseOf(api.deleteNote(7001L)));
        Note2VideoWithRecDetailViewModel other = open(7001);
        assertNull(other.getNoteState().getValue());
        assertEquals(Long.valueOf(7001L), other.getNoteDetail().getValue().getId());

        Note2PublishBean mine = TestApp.await(api.publishNote("text", null, null, "Delete me", null, 0L, null, 0L));
        assertNotNull(mine.getNote_id());
        TestApp.await(TestApp.promiseOf(api.deleteNote(mine.getNote_id())));
        Note2VideoWithRecDetailViewModel deleted = open(mine.getNote_id());
        assertEquals(LoadResult.Idle.INSTANCE, deleted.getNoteState().getValue());
        assertNull(deleted.getNoteDetail().getValue());
        assertEquals(0, deleted.getCards().getValue().size());
    }
}
