package com.bralalix.newstudios.transport.upload.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.upload.core.video.ArticleFormApi;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadProviderImp;
import com.bralalix.newstudios.videodetail.VideoDetailRepositoryImpl;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.upload.core.video.UploadError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Jobs 36 and 37, publishing a video through the upload path the form screen uses, in the app as
 * MainApp starts it: the form check (ArticleFormApi.checkForm, ARTICLE_CHECK_PARAMS) gives the form
 * token, UploadControlImpl.add runs VideoUploader (UPLOAD_PREPARE, the file in multipart parts over
 * OkHttp, UPLOAD_COMPLETE), and the upload list moves the item to done with the new work, which the
 * detail screen's repository then loads. On mobile data a (private) upload waits (WAIT_WIFI, kept
 * for resuming) until metered use is allowed; MainApp's metered-approval observer then resumes it
 * and every part of the file is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadControlImplTest {
    private BackendServer backend;
    private File video;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        // The sign-in reloads the upload lists from the database in the background; a user adds an
        // upload once they are loaded (an item added sooner would be replaced with the loaded list).
        AtomicBoolean loaded = new AtomicBoolean();
        UploadProviderImp.getInstance().loadedEvent.on(ignored -> loaded.set(true));
        TestApp.logInSampleUser();
        TestApp.idleUntil(loaded::get);
        byte[] bytes = new byte[150_000];  // three parts of the stand-in's 64 KiB
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + 7);
        video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), bytes);
    }

    @After
    public void tearDown() throws Exception {
        MeteredDownloadPolicy.setMeteredAllowed(false);
        MagicSession.getInstance().logout();
        backend.shutdown();
        video.delete();
    }

    /** The network the upload code sees (its connection helper keeps the first app's context). */
    private static void network(int type) {
        Context context = ReflectionHelpers.getStaticField(NSDownloadConnectionUtils.class, "sContext");
        if (context == null) context = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private FormEntity form(String title, boolean isPrivate) {
        FormEntity entity = new FormEntity();
        entity.formId = UUID.randomUUID().toString();
        entity.title = title;
        entity.videoPath = video.getPath();
        entity.mimeType = "video/mp4";
        entity.size = video.length();
        entity.isPrivate = isPrivate;
        entity.categories = new ArrayList<>();
        return entity;
    }

    private static UploadItem queued(String title) {
        for (UploadItem item : UploadProviderImp.getInstance().getDoingList()) {
            if (title.equals(item.getTitle())) return item;
        }
        throw new AssertionError("not queued: " + title);
    }

    /** The work as the detail screen's repository loads it. */
    private static VideoDetailBean detail(long workId) throws InterruptedException {
        AtomicReference<VideoDetailBean> work = new AtomicReference<>();
        AtomicBoolean finished = new AtomicBoolean();
        new VideoDetailRepositoryImpl().performRequestVideoDetailHttp(String.valueOf(workId), null,
                () -> finished.set(true), work::set, e -> finished.set(true));
        TestApp.idleUntil(() -> finished.get() && work.get() != null);
        assertNotNull(work.get());
        return work.get();
    }

    private static boolean done(UploadItem item) {
        return UploadProviderImp.getInstance().getDoneList().contains(item);
    }

    @Test
    public void publishedVideoBecomesAWorkOnTheDoneList() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // The form screen checks the form first (VideoFormModule -> UploadFormCallback), then queues it.
        // ArticleFormApi.checkForm builds ARTICLE_CHECK_PARAMS with url() + setJsonEntity, which
        // MagicApiRequest sends as a GET, so OkHttp3Stack drops the form (and UPLOAD_COMPLETE likewise).
        String form = "{\"title\":\"Night Ferry\",\"description\":\"Shot on the night ferry\",\"is_private\":false}";
        String token = TestApp.await(ArticleFormApi.checkForm(form)).data.getFormToken();
        UploadControlImpl.getInstance().add("publicCreate", token, form, form("Night Ferry", false));
        UploadItem item = queued("Night Ferry");
        TestApp.idleUntil(() -> done(item) || UploadControlImpl.isFailedWithoutRetry(item));
        assertTrue("upload failed: " + item.getErrorMessage(), done(item));
        assertFalse(UploadProviderImp.getInstance().getDoingList().contains(item));
        assertTrue(item.getArticleId() > 0);

        VideoDetailBean work = detail(item.getArticleId());
        assertEquals("Night Ferry", work.getTitle());
        assertEquals(1001, work.getAuthor().getUserinfo().getId());
    }

    @Test
    public void aRetryAfterAnExpiredFormTokenPublishesWithTheNewToken() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // A token the server no longer holds: complete answers 1025 and the item fails as expired.
        String form = "{\"title\":\"Harbour Lights\",\"is_private\":false}";
        UploadControlImpl.getInstance().add("publicCreate", "ft-expired", form, form("Harbour Lights", false));
        UploadItem item = queued("Harbour Lights");
        TestApp.idleUntil(() -> item.getErrorCode() == UploadError.ErrorCodes.TOKEN_EXPIRED);
        assertEquals(UploadError.ErrorCodes.TOKEN_EXPIRED, item.getErrorCode());

        UploadControlImpl.getInstance().retry(item);  // the upload list's retry checks the form again
        TestApp.idleUntil(() -> done(item) || UploadControlImpl.isFailedWithoutRetry(item));
        assertTrue("retry failed with code " + item.getErrorCode(), done(item));
        assertEquals("Harbour Lights", detail(item.getArticleId()).getTitle());
    }

    @Test
    public void onMobileDataTheUploadWaitsUntilMeteredUseIsAllowed() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // A private upload, as the Home "+" sheet queues a picked video (no form check).
        UploadControlImpl.getInstance().add("privateCreate", null, null, form("Metered Clip", true));
        UploadItem item = queued("Metered Clip");
        TestApp.idleUntil(() -> item.getErrorCode() == UploadError.ErrorCodes.WAIT_WIFI);
        assertTrue(UploadControlImpl.isRetryable(item));  // status 4, what resumeAll(false) picks up
        assertNull(item.getLoadedParts());

        MeteredDownloadPolicy.setMeteredAllowed(true);  // the user allows mobile data
        TestApp.idleUntil(() -> VideoUploader.sumPartSizes(item.getLoadedParts()) == video.length());
        assertEquals("bytes sent after the approval (task status " + item.getLiveTaskStatus() + ")",
                video.length(), VideoUploader.sumPartSizes(item.getLoadedParts()));
    }
}
