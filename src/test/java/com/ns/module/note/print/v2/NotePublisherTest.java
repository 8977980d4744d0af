package com.ns.module.note.print.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.Note2ListCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.note.NoteApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * Job 40, writing a note: the publish page's NotePublisher sends a text note (NOTE2_PUBLISH) and
 * reports the new note's id on publishEvent; the note then reads back through NOTE2_DETAIL. Editing
 * (dispatchPublish, NOTE2_MODIFY) someone else's note is refused and reaches updateEvent's failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotePublisherTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
        NotePublisher.INSTANCE.getPublishEvent().setValue(null);
        NotePublisher.INSTANCE.getUpdateEvent().setValue(null);
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static Note2ListCardBean detail(long noteId) throws InterruptedException {
        return TestApp.await(TestApp.promiseOf(new NoteApi().getNoteDetail(noteId)));
    }

    /** Text notes go out half a second after the tap (a delayed main-looper post): let that time pass. */
    private static void passPublishDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void publishedTextNoteReadsBack() throws Exception {
        NotePublishInfo info = new NotePublishInfo();
        info.setTitle("Dusk test");
        info.setContent("Blue hour on the river, handheld.");
        NotePublisher.INSTANCE.publish(info, null);
        passPublishDelay();
        TestApp.idleUntil(() -> {
            NotePublishEventInfo e = NotePublisher.INSTANCE.getPublishEvent().getValue();
            return e != null && e.getSuccess() != null;
        });
        NotePublishEventInfo event = NotePublisher.INSTANCE.getPublishEvent().getValue();
        assertNotNull(event);
        assertEquals(Boolean.TRUE, event.getSuccess());
        assertFalse(NotePublisher.INSTANCE.isPublishing());

        Note2ListCardBean card = detail(event.getNoteId());
        assertNotNull(card.getNote());
        assertEquals("Blue hour on the river, handheld.", card.getNote().getContent());
        assertEquals(1001L, card.getNote().getUser_info().getId());
    }

    @Test
    public void editingSomeoneElsesNoteFails() throws Exception {
        NotePublishInfo info = new NotePublishInfo();
        info.setNoteId(7001L);
        info.setContent("Rewritten");
        info.setStatus(3);
        NotePublisher.INSTANCE.dispatchPublish(info, null);
        passPublishDelay();
        TestApp.idleUntil(() -> {
            NotePublishEventInfo e = NotePublisher.INSTANCE.getUpdateEvent().getValue();
            return e != null && e.getSuccess() != null;
        });
        NotePublishEventInfo event = NotePublisher.INSTANCE.getUpdateEvent().getValue();
        assertNotNull(event);
        assertEquals(Boolean.FALSE, event.getSuccess());
        assertEquals(Long.valueOf(7001L), event.getNoteId());
        assertTrue(detail(7001).getNote().getContent().startsWith("Testing a 35mm"));
    }
}
