package com.bralalix.newstudios.search.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.SearchPictureBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 21, the pictures tab of search: SearchPictureListViewModel.refresh (/v2/vsearch, type picture)
 * shows the pictures of the public works the keyword names, each with its work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPictureListViewModelTest {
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
    public void picturesOfTheWorksTheKeywordNames() throws Exception {
        SearchPictureListViewModel model = new SearchPictureListViewModel();
        model.refresh(new SearchPictureParams(1, null, "market", null, null, null, null, null, null, null, null, null, null));
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null || Boolean.TRUE.equals(model.getErrorState().getValue()));
        List<SearchPictureBean> pictures = model.getRefreshData().getValue();
        assertEquals(1, pictures.size());
        assertEquals("Night Market Lights", pictures.get(0).getArticle().getTitle());
        assertFalse(model.hasMore());
    }
}
