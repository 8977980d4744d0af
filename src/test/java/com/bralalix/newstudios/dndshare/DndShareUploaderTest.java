package com.bralalix.newstudios.dndshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.DndShareFileItem;
import com.ns.module.common.bean.DndShareLoginData;
import com.ns.module.common.bean.DndSharePage;
import com.ns.module.common.bean.DndShareSpace;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kotlin.Unit;

/**
 * Job 45, the DnD team space's uploads: DndShareUploader (as DndShareTransferManager starts it)
 * sends a small file through uploader/token/mp-private, the PUT address it answers and
 * uploader/mp-complete; the space's listing (DndShareRepository.listFolderAllChildren, as the
 * folder screen loads it) then shows the file with its size, and set-review labels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DndShareUploaderTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        DndShareSession.clearSession();
        TestApp.logInSampleUser();
        AtomicReference<DndShareLoginData> in = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        DndShareSession.signIn(new DndShareSession.RefreshCallback() {
            @Override public void onSuccess(DndShareLoginData data) { in.set(data); }
            @Override public void onFailure(Throwable error) { failed.set(error); }
        });
        TestApp.idleUntil(() -> in.get() != null || failed.get() != null);
        assertNull(failed.get());
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        DndShareSession.clearSession();
        backend.shutdown();
    }

    private static <T> T call(Consumer<DndShareApi.ResultCallback<T>> request) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        request.accept(new DndShareApi.ResultCallback<T>() {
            @Override public void onSuccess(T data) { result.set(data); }
            @Override public void onFailure(Throwable error) { failed.set(error); }
        });
        TestApp.idleUntil(() -> result.get() != null || failed.get() != null);
        assertNull(failed.get());
        return result.get();
    }

    @Test
    public void uploadedFileIsListedAndCanBeLabelled() throws Exception {
        DndShareSpace space = call(cb -> DndShareRepository.INSTANCE.createSpace("Uploads", cb));
        Application app = ApplicationProvider.getApplicationContext();
        File source = new File(app.getCacheDir(), "take2.mov");
        Files.write(source.toPath(), "a few bytes of footage".getBytes(StandardCharsets.UTF_8));
        String account = DndShareSession.INSTANCE.getUser().getId();

        AtomicReference<String> outcome = new AtomicReference<>();
        DndShareUploader.INSTANCE.startUpload(app, Uri.fromFile(source), space.getId(), "root",
                new MultipartUploadSession(account, "task-1"),
                progress -> Unit.INSTANCE,
                (ok, message) -> { outcome.set(ok + " " + message); return Unit.INSTANCE; },
                "take2.mov", () -> Unit.INSTANCE, bytes -> Unit.INSTANCE, (session, phase) -> Unit.INSTANCE,
                () -> Unit.INSTANCE);
        TestApp.idleUntil(() -> outcome.get() != null);
        assertEquals("true 上传完成", outcome.get());

        DndSharePage<DndShareFileItem> root = call(cb -> DndShareRepository.INSTANCE.listFolderAllChildren(
                space.getId(), "root", 1, "createAt", "desc", cb));
        assertEquals(1, root.getList().size());
        DndShareFileItem file = root.getList().get(0);
        assertEquals("take2.mov", file.getName());
        assertEquals(source.length(), file.getFsize());
        assertEquals("mov", file.getFileKey().getExt());

        AtomicReference<Boolean> labelled = new AtomicReference<>();
        DndShareRepository.INSTANCE.setFileReviewCategory(space.getId(), file.getId(), "rc-pass", new DndShareApi.ActionCallback() {
            @Override public void onSuccess() { labelled.set(true); }
            @Override public void onFailure(Throwable error) { labelled.set(false); }
        });
        TestApp.idleUntil(() -> labelled.get() != null);
        assertTrue(labelled.get());
        DndSharePage<DndShareFileItem> after = call(cb -> DndShareRepository.INSTANCE.listFolderAllChildren(
                space.getId(), "root", 1, "createAt", "desc", cb));
        assertEquals("Approved", after.getList().get(0).getReviewCate().getName());
    }
}
