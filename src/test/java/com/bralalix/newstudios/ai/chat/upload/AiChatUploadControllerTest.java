package com.bralalix.newstudios.ai.chat.upload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Job 44, attaching a file in the AI chat: AiChatUploadController runs ChatUploader
 * (AI_CHAT_UPLOAD_PREPARE, the file PUT over OkHttp in one part or several, AI_CHAT_UPLOAD_COMPLETE)
 * and lists the file as done with its server uuid; a file the server's upload limits refuse (an
 * image above max_image_size_bytes) lands in the failed list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiChatUploadControllerTest {
    private BackendServer backend;
    private File file;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
    }

    /** A PDF of the given size (the stand-in's part size is 64 KiB). */
    private File pdf(int size) throws Exception {
        file = File.createTempFile("attach", ".pdf");
        byte[] bytes = new byte[size];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 13 + 5);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
        if (file != null) file.delete();
    }

    private static UploadItem enqueue(AiChatUploadController controller, String name, String mime, long size) {
        UploadItem item = controller.enqueue(Uri.fromFile(new File(name)).toString(), new File(name).getName(), mime, size);
        assertNotNull(item);
        return item;
    }

    /** Uploads a file as the chat input does; answers the controller once the item is done or failed. */
    private static AiChatUploadController upload(File f, String mime, long size, UploadItem[] item) throws Exception {
        AiChatUploadController controller = new AiChatUploadController(ApplicationProvider.getApplicationContext());
        item[0] = enqueue(controller, f.getPath(), mime, size);
        TestApp.idleUntil(() -> controller.doneItems.contains(item[0]) || controller.failedItems.contains(item[0]));
        return controller;
    }

    @Test
    public void attachedFileIsUploadedAndListedDone() throws Exception {
        File f = pdf(40_000);  // one part
        UploadItem[] item = new UploadItem[1];
        AiChatUploadController controller = upload(f, "application/pdf", f.length(), item);
        assertTrue("failed: " + item[0].getErrorMessage(), controller.doneItems.contains(item[0]));
        assertTrue(item[0].getFileUuid().startsWith("f-"));
        assertFalse(controller.uploadingItems.contains(item[0]));
    }

    @Test
    public void imageAboveTheServersLimitFails() throws Exception {
        File f = pdf(1_000);
        UploadItem[] item = new UploadItem[1];
        AiChatUploadController controller = upload(f, "image/png", 6L * 1024 * 1024, item);  // limit 5 MiB
        assertTrue(controller.failedItems.contains(item[0]));
        assertFalse(controller.doneItems.contains(item[0]));
        assertNull(item[0].getFileUuid());
    }
}
