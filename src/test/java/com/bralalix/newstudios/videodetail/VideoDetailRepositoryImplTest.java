package com.bralalix.newstudios.videodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.VolleyError;
import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.VideoDetailBean;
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
 * Job 12, the detail screen's load of a work through VideoDetailRepositoryImpl (as VideoDetailModule
 * calls it): the sample work arrives with its title and author; a work the server does not have
 * comes back as the HTTP 404 that the module turns into its deleted state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDetailRepositoryImplTest {
    private BackendServer backend;
    private final AtomicReference<VideoDetailBean> detail = new AtomicReference<>();
    private final AtomicReference<Exception> failure = new AtomicReference<>();
    private final AtomicBoolean finished = new AtomicBoolean();

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private void load(String workId) throws InterruptedException {
        new VideoDetailRepositoryImpl().performRequestVideoDetailHttp(workId, null,
                () -> finished.set(true), detail::set, failure::set);
        TestApp.idleUntil(() -> finished.get() && (detail.get() != null || failure.get() != null));
    }

    @Test
    public void detailOfASampleWorkReachesTheScreen() throws Exception {
        load("5001");
        assertNull(failure.get());
        assertEquals(5001, detail.get().getId());
        assertEquals("Harbour at Dawn", detail.get().getTitle());
        assertEquals(1001, detail.get().getAuthor().getUserinfo().getId());
    }

    @Test
    public void missingWorkFailsWithTheNotFoundTheModuleShowsAsDeleted() throws Exception {
        load("5999");
        assertNull(detail.get());
        assertTrue(failure.get() instanceof VolleyError);
        assertEquals(404, ((VolleyError) failure.get()).networkResponse.statusCode);
    }
}
