package com.bralalix.newstudios.dndshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.DndShareComment;
import com.ns.module.common.bean.DndShareFileItem;
import com.ns.module.common.bean.DndShareLoginData;
import com.ns.module.common.bean.DndSharePage;
import com.ns.module.common.bean.DndShareShareEnvelope;
import com.ns.module.common.bean.DndShareSpace;
import com.ns.module.common.bean.DndShareTask;
import com.ns.module.common.bean.DndShareTaskEnvelope;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Job 45, a share link of another team's space (the sample "rainDay1"): through DndShareRepository,
 * the visitor sees the shared files, comments on one (the file's comments and "my comments" show it),
 * and saves the shared files into a space of their own, which the task list shows as a finished copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DndShareRepositorySharingTest {
    private static final String CODE = "rainDay1";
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

    private static List<String> sharedFileNames() throws InterruptedException {
        DndSharePage<DndShareFileItem> files = call(cb -> DndShareRepository.INSTANCE.listShareFolderChildren(CODE, "", "", 1, cb));
        List<String> names = new ArrayList<>();
        for (DndShareFileItem f : files.getList()) names.add(f.getName());
        return names;
    }

    @Test
    public void commentOnASharedFileIsListedWithTheFileAndAsMine() throws Exception {
        DndShareShareEnvelope share = call(cb -> DndShareRepository.INSTANCE.fetchShareByShortCode(CODE, cb));
        assertEquals("Rain dailies, day 1", share.getShare().getName());
        assertEquals(List.of("rain_grade.jpg", "rain_take1.mp4"), sharedFileNames());

        DndShareComment sent = call(cb -> DndShareRepository.INSTANCE.createComment("", "root", "f-102", CODE,
                "Hold the wide shot longer", null, 12.5, null, List.of(), cb));
        DndSharePage<DndShareComment> onFile = call(cb -> DndShareRepository.INSTANCE.listFileComments("", "f-102", CODE, 1, cb));
        assertEquals(1, onFile.getList().size());
        assertEquals("Hold the wide shot longer", onFile.getList().get(0).getContent());
        assertEquals("Lina Park", onFile.getList().get(0).getCreateUser().getNickname());
        DndSharePage<DndShareComment> mine = call(cb -> DndShareRepository.INSTANCE.listMyComments(1, cb));
        assertEquals(sent.getId(), mine.getList().get(0).getId());
    }

    @Test
    public void savingSharedFilesIsAFinishedCopyTask() throws Exception {
        DndShareSpace mine = call(cb -> DndShareRepository.INSTANCE.createSpace("Inbox", cb));
        DndShareTaskEnvelope saved = call(cb -> DndShareRepository.INSTANCE.transferFiles(false, mine.getId(), "root",
                "s-rain", "f-101", List.of("f-102", "f-103"), CODE, cb));
        List<DndShareTask> tasks = call(DndShareRepository.INSTANCE::listTasks);
        assertEquals(1, tasks.size());
        assertEquals(saved.getTask().getId(), tasks.get(0).getId());
        assertEquals("completed", tasks.get(0).getStatus());
        assertEquals(Integer.valueOf(2), tasks.get(0).getFileNum());
    }
}
