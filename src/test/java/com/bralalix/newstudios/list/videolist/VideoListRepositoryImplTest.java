package com.bralalix.newstudios.list.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CateFilterBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoListResult;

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

/**
 * Job 11, the "all works" list that CateActivity opens (/app/articles with no link or filter): VideoListActivity's
 * section URL is VIDEO_LIST with an empty section path, and its first page lists the public works, newest first,
 * with the category filters in the page header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoListRepositoryImplTest {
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
    public void allWorksListThePublicWorksWithTheCategoryFilters() throws Exception {
        AtomicReference<Exception> failure = new AtomicReference<>();
        AtomicReference<VideoListResult> page = new AtomicReference<>();
        new VideoListRepositoryImpl().performRequestFirstPageHttp(String.format(ApiConfig.VIDEO_LIST, ""), (e, result) -> {
            failure.set(e);
            page.set(result);
        }, null);
        TestApp.idleUntil(() -> failure.get() != null || page.get() != null);
        assertNull(failure.get());
        List<Long> ids = new ArrayList<>();
        for (VideoCardBean card : page.get().getList()) ids.add(card.getId());
        assertEquals(List.of(5006L, 5004L, 5003L, 5002L, 5001L), ids);   // 5005 is private
        List<String> filters = new ArrayList<>();
        for (CateFilterBean f : page.get().getHeader().getCategories()) filters.add(f.getTitle());
        assertEquals(List.of("Documentary", "Travel", "Motion", "Experimental"), filters);
    }
}
