package com.ns.module.edu.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.edu.bean.http.EduCardBean;
import com.ns.module.edu.bean.http.EduSearchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 46, searching courses: EduSearchRepository.search as EduSearchViewModel sends it
 * (EDU_NATIVE_SEARCH with the keyword) finds a course by one of its chapters and shows it as a card
 * with its teacher and chapter count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EduSearchRepositoryTest {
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
    public void courseIsFoundByAChapter() throws Exception {
        EduSearchResult result = TestApp.await(TestApp.promiseOf(
                new EduSearchRepository().search(ApiConfig.EDU_NATIVE_SEARCH, "cutting", null, null, 1)));
        assertEquals(1, result.getList().size());
        EduCardBean card = result.getList().get(0);
        assertEquals("Editing rhythm", card.getTitle());
        assertEquals("Ada Novak", card.getSupplier().getName());
        assertEquals(Long.valueOf(1), card.getPeriods());
    }
}
