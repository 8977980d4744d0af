package com.bralalix.newstudios.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.RankDateBean;
import com.ns.module.common.bean.VideoCardBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 23, RankFragment's RankRepository: loadAll reads the rank categories (RANK_CATE_LIST, one per work
 * category of the sample data) and the default is the last one with its latest week; the Travel rank
 * has two weeks (RANK_DATE_LIST, newest first) and its older week lists the work published then
 * (RANK_RESULT_LIST). The repository reads its CMS path through MainApp.getInstance().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankRepositoryTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        // MainApp starts the config (AppConfigManager) too; the repository reads its rank settings.
        AppConfigManager.init(ApplicationProvider.getApplicationContext());
        TestApp.mainAppInstance(true);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.mainAppInstance(false);
        backend.shutdown();
    }

    @Test
    public void categoriesWeeksAndAWeeksRank() throws Exception {
        RankRepository repository = new RankRepository();
        assertTrue(TestApp.await(repository.loadAll()));
        assertTrue(repository.initDefaultCate());
        assertEquals("Experimental", repository.getSelectedCate().getName());
        assertEquals(Integer.valueOf(50), repository.getSelectedDate().getIndex());

        List<RankDateBean> weeks = TestApp.await(repository.loadDates("C2"));
        assertEquals(2, weeks.size());
        assertEquals(Integer.valueOf(50), weeks.get(0).getIndex());
        RankDateBean older = weeks.get(1);

        RankPageResult page = TestApp.await(repository.loadRank(false, "C2", older.getYear(), older.getIndex()));
        assertEquals("Travel weekly rank", page.getTitle());
        assertEquals(1, page.getList().size());
        assertEquals("Night Market Lights", ((VideoCardBean) page.getList().get(0)).getTitle());
    }
}
