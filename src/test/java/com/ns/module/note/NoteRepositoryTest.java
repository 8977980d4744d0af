package com.ns.module.note;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.Note2ListCardBean;
import com.ns.module.common.bean.NoteListResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

/**
 * Jobs 26 and 41, a user's own note list (UserNote2Fragment through NoteRepository.getUserNoteList,
 * NOTE2_USER_NOTE_LIST): the user's notes come as the cards NoteListResult holds ({type, note}),
 * each with its note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteRepositoryTest {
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
    public void userNotesComeAsNoteCards() throws Exception {
        NoteListResult page = TestApp.await(TestApp.promiseOf(new NoteRepository().getUserNoteList(1002L, null)));
        List<Note2ListCardBean> cards = page.getList();
        assertEquals(1, cards.size());
        assertEquals(Note2ListCardBean.TYPE_NOTE, cards.get(0).getType());
        assertEquals(7001L, (long) cards.get(0).getNote().getId());
    }
}
