package com.ns.module.note.print.v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.note.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

/**
 * Job 40, the note editor's AI picture: NoteAiTextToImageActivity sends the description
 * (NOTE2_TEXT_2_IMAGE_AI), downloads the picture made from it and returns it to the editor (the
 * local file and the text).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteAiTextToImageActivityTest {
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
    public void describedPictureComesBackToTheEditor() throws Exception {
        NoteAiTextToImageActivity screen = Robolectric.buildActivity(NoteAiTextToImageActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input)).setText("  a lighthouse in fog  ");
        screen.findViewById(R.id.publish_bottom).performClick();
        TestApp.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));  // the screen closes 100 ms after the picture arrives
            return screen.isFinishing();
        });
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("a lighthouse in fog", result.getStringExtra("ai_input_text"));
        byte[] picture = Files.readAllBytes(new File(result.getStringExtra("ai_path")).toPath());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(picture, 4));
    }
}
