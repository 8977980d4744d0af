package com.bralalix.newstudios.transport.upload.core.video;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.form.VideoFormRepositoryImpl;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.FormRequestData;
import com.ns.module.common.bean.VideoDetailFormResultBean;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.upload.core.img.ImageUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 36, editing a published work as the form screen does (VideoFormModule): the form is loaded
 * through VideoFormRepositoryImpl (ARTICLE_EDIT), the edit is sent by ArticleFormApi.editArticle
 * (ARTICLE_EDIT_ARTICLE) and the form read again carries it; editing another author's work is
 * refused with the server's code, which reaches editForm's error branch; a cover picked for the form is
 * uploaded as uploadCover does (ImageUploader: UPLOAD_IMAGE_PREPARE, then the PUT to the image's URL)
 * and the form sent with it keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleFormApiTest {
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

    private static VideoDetailFormResultBean form(long workId) throws InterruptedException {
        AtomicReference<VideoDetailFormResultBean> form = new AtomicReference<>();
        AtomicBoolean finished = new AtomicBoolean();
        new VideoFormRepositoryImpl().performRequestEditFormHttp(workId, false, () -> finished.set(true), form::set,
                e -> finished.set(true));
        TestApp.idleUntil(() -> finished.get() && form.get() != null);
        return form.get();
    }

    private static FormRequestData edit(String title, String description) {
        FormRequestData data = new FormRequestData();
        data.setTitle(title);
        data.setDescription(description);
        return data;
    }

    @Test
    public void editedFormIsReadBack() throws Exception {
        assertEquals("Harbour at Dawn", form(5001).getTitle());
        TestApp.await(ArticleFormApi.editArticle(5001, edit("Harbour at Dawn (recut)", "New grade, tighter edit")));
        VideoDetailFormResultBean after = form(5001);
        assertEquals("Harbour at Dawn (recut)", after.getTitle());
        assertEquals("New grade, tighter edit", after.getDescription());
    }

    @Test
    public void anUploadedCoverIsKeptWithTheForm() throws Exception {
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x00, 0x01, 0x02, (byte) 0xFF, (byte) 0xD9});
        String url = TestApp.await(ImageUploader.getInstance().uploadImage(cover.getAbsolutePath(), "article"));
        assertEquals(8, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes().length);

        FormRequestData data = edit("Harbour at Dawn", "");
        data.setCover(url);
        TestApp.await(ArticleFormApi.editArticle(5001, data));
        assertEquals(url, form(5001).getCover());
    }

    @Test
    public void editingAnotherAuthorsWorkIsRefused() throws Exception {
        Exception e = TestApp.awaitFailure(ArticleFormApi.editArticle(5002, edit("Mine now", "")));
        assertEquals("ARTICLE_NOT_AUTHOR", ((MagicException) e).getCode());
    }
}
