package com.bralalix.newstudios.shotlab.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.ShotlabAssetBean;
import com.ns.module.common.bean.ShotlabAssetListData;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import me.galterix.utils.async.Promise;

/**
 * Job 43, the Shotlab assets screen's repository (ShotlabAssetRepository, with the list URLs of
 * ShotlabAssetFilters): collecting a source (/v2/shotlab/collect_source) puts it under the
 * favourites filter of /v2/shotlab/asset_list; deleting an own asset (/v2/shotlab/assets/batch/delete)
 * takes it off the list, while deleting someone else's reaches the repository's failure branch
 * with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShotlabAssetRepositoryTest {
    private BackendServer backend;
    private final ShotlabAssetRepository repository = new ShotlabAssetRepository();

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

    /** A suspending repository call as a promise that settles when it returns (with Unit) or throws. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Promise<Object> call(Function2<FlowCollector<Object>, Continuation<? super Unit>, Object> suspending) {
        Flow once = FlowKt.onCompletion(FlowKt.flow(suspending),
                (collector, error, c) -> error == null ? ((FlowCollector) collector).emit(Unit.INSTANCE, c) : Unit.INSTANCE);
        return TestApp.promiseOf(once);
    }

    private List<Long> assetIds(ShotlabAssetFilters filters) throws InterruptedException {
        ShotlabAssetListData page = TestApp.await(TestApp.promiseOf(
                repository.fetchAssetList(filters.buildAssetListUrl("image", 1, null))));
        List<Long> ids = new ArrayList<>();
        for (ShotlabAssetBean a : page.getData()) ids.add(a.getAsset_id());
        return ids;
    }

    /**
     * The assets screen's image page, loaded while the pager keeps it off screen (started, not
     * resumed), shows the user's two images once its tab is picked.
     */
    @Test
    public void aPageLoadedOffScreenShowsItsItemsWhenPicked() throws Exception {
        ActivityController<ShotlabAssetsActivity> screen = Robolectric.buildActivity(ShotlabAssetsActivity.class).setup();
        ViewPager pager = screen.get().findViewById(R.id.assets_viewpager);
        Fragment images = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        ShotlabAssetsViewModel model = ReflectionHelpers.getField(images, "viewModel");
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null);
        assertEquals(2, model.getRefreshData().getValue().size());

        ((TabLayout) screen.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        ShotlabAssetsAdapter shown = ReflectionHelpers.getField(images, "adapter");
        TestApp.idleUntil(() -> shown.getItemCount() >= 2);
        assertEquals(2, shown.getItemCount());
        screen.pause().stop().destroy();
    }

    @Test
    public void collectedSourceIsListedUnderFavourites() throws Exception {
        List<Long> all = assetIds(new ShotlabAssetFilters());
        assertEquals(List.of(9102L, 9101L), all);  // the user's images, newest first
        assertTrue(assetIds(new ShotlabAssetFilters("all", true)).isEmpty());

        TestApp.await(call((collector, c) -> repository.toggleCollect(9501L, true, c)));
        assertEquals(List.of(9101L), assetIds(new ShotlabAssetFilters("all", true)));
    }

    @Test
    public void deletingOwnAssetRemovesItAndAnothersIsRefused() throws Exception {
        TestApp.await(call((collector, c) -> repository.deleteAssets(9101L, c)));
        assertEquals(List.of(9102L), assetIds(new ShotlabAssetFilters()));

        Exception refused = TestApp.awaitFailure(call((collector, c) -> repository.deleteAssets(9201L, c)));
        assertTrue(refused instanceof IllegalStateException);
        assertEquals("Not your asset: 9201", refused.getMessage());
        assertFalse(assetIds(new ShotlabAssetFilters()).isEmpty());
    }
}
