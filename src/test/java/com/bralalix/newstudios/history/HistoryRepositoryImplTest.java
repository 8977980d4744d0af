package com.bralalix.newstudios.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.videodetail.VideoDetailRepositoryImpl;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.HistoryGroupListResult;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 24, the watch history: a work opened on the detail screen (VideoDetailRepositoryImpl) is the
 * newest entry of the history page's first load (HistoryRepositoryImpl, as HistoryModule.refresh
 * calls it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryRepositoryImplTest {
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
    public void openedWorkIsTheNewestHistoryEntry() throws Exception {
        AtomicBoolean opened = new AtomicBoolean();
        new VideoDetailRepositoryImpl().performRequestVideoDetailHttp("5004", null, () -> opened.set(true), d -> { }, e -> { });
        TestApp.idleUntil(opened::get);

        AtomicReference<HistoryGroupListResult> page = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        AtomicBoolean finished = new AtomicBoolean();
        new HistoryRepositoryImpl().performRequestFirstDataHttp((e, result) -> {
            failure.set(e);
            page.set(result);
        }, () -> finished.set(true));
        TestApp.idleUntil(finished::get);
        assertNull(failure.get());
        assertEquals(5004, page.get().getList().get(0).getHistory_list().get(0).getArticle().getId());
    }
}
