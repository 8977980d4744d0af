package com.ns.module.home.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.common.bean.HomeTabDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Job 10, the home feed's tabs: they come from the server (HOME_TAB), the logged-out user gets no
 * login-only tab, the feed opens on the recommend tab, the tabs are kept for the next start, and
 * the order the user set is sent along and comes back as the custom order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabManagerTest {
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
    public void tabsComeFromTheServerAndAreKeptWithTheUsersOrder() throws Exception {
        HomeTabManager.INSTANCE.saveNoLoginEditTabIds(new LinkedHashSet<>(Arrays.asList(4L, 1L)));
        HomeTabDetailBean remote = TestApp.await(HomeTabManager.requestRemoteTabs());

        List<Long> ids = new ArrayList<>();
        for (HomeTabBean tab : remote.getAll()) ids.add(tab.getId());
        assertFalse(ids.contains(2L));  // the follow tab is login-only
        assertEquals(Arrays.asList(4L, 1L), remote.getCustom());

        List<HomeTabBean> tabs = new ArrayList<>(remote.getAll());
        assertEquals("home_personalized_recommend", tabs.get(HomeTabManager.INSTANCE.findTabIndex(tabs, null)).getTabCode());
        assertTrue(HomeTabManager.isValid(tabs.get(0)));

        HomeTabDetailBean local = TestApp.await(HomeTabManager.INSTANCE.requestLocalTabs());
        assertEquals(remote.getAll().size(), local.getAll().size());
        assertEquals(remote.getCustom(), local.getCustom());
    }
}
