package com.bralalix.newstudios.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BookmarkBean;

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
 * Job 25's brand wall (BrandActivity): BrandViewModel.refresh loads the filters (BRAND_FILTER) and then
 * the first page of brands in the default order, most works first (BRAND).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandViewModelTest {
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
    public void wallShowsFiltersAndBrandsMostWorksFirst() throws Exception {
        BrandViewModel model = new BrandViewModel();
        model.refresh(null);
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null || Boolean.TRUE.equals(model.getErrorState().getValue()));

        assertFalse(Boolean.TRUE.equals(model.getErrorState().getValue()));
        BrandFilterData shown = model.getRefreshData().getValue();
        assertEquals(4, shown.getFilterResult().getBrand_category().size());
        List<String> names = new ArrayList<>();
        for (AdapterData<?> item : shown.getItems()) names.add(((BookmarkBean) item.getData()).getName());
        assertEquals(List.of("Harbour Coffee", "Northwind Motors", "Aurora Phones", "Bluefin Audio"), names);
    }
}
