package com.bralalix.newstudios.badge.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BadgeBean;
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

/**
 * Job 32, a creator's badges: BadgeListViewModel (BadgeListActivity's model) loads BADGE_LIST and
 * JINQUE_BADGE_LIST together; the badges the user holds are lit, the rest grey with the "go" link
 * where the badge can be earned; for someone who doesn't exist the screen's error state is raised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeListViewModelTest {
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
    public void heldBadgesAreLitAndOthersGreyWithTheirLink() throws Exception {
        BadgeListViewModel model = new BadgeListViewModel();
        model.refresh(1001L);
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null || model.getErrorState().getValue());

        IBadgeListViewModel.BadgeRefreshData data = model.getRefreshData().getValue();
        assertTrue(data.getItems().isEmpty());               // no Golden Sparrow badge held
        List<String> shown = new ArrayList<>();
        for (AdapterData<?> row : data.getExtraItems()) {
            BadgeBean b = (BadgeBean) row.getData();
            shown.add(b.getName() + (b.getLightStatus() ? " lit" : " grey") + (b.getGoVisible() ? " go" : ""));
            assertEquals(BadgeBean.BADGE_TYPE_NORMAL, b.getBadgeType());
        }
        assertEquals(List.of("Early member lit", "First work grey go"), shown);
    }

    @Test
    public void anUnknownUserRaisesTheErrorState() throws Exception {
        BadgeListViewModel model = new BadgeListViewModel();
        model.refresh(9999L);
        TestApp.idleUntil(() -> model.getErrorState().getValue());
        assertTrue(model.getErrorState().getValue());
        assertEquals("No such user", model.getErrorMsg().getValue());
    }
}
