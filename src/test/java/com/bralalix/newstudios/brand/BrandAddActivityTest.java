package com.bralalix.newstudios.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.select.CityInfoModel;
import com.bralalix.newstudios.views.select.CitySelectView;
import com.bralalix.newstudios.views.select.OnCitySelectListener;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;

/**
 * Job 25's "add cooperating brands" screen: BrandAddActivity lists every brand (BRAND_LIST); a tapped
 * brand is selected and "confirm" sends it (COOPERATE_BRAND_ADD) and closes; opened again, that brand
 * comes back as already cooperating, which a tap no longer changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandAddActivityTest {
    private static final int NOT_SELECTED = 1, SELECTED = 2, COOPERATING = 3;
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

    private static CitySelectView open(BrandAddActivity[] screen) throws InterruptedException {
        screen[0] = Robolectric.buildActivity(BrandAddActivity.class).setup().get();
        CitySelectView list = screen[0].findViewById(R.id.main_content);
        TestApp.idleUntil(() -> !list.cityInfoList.isEmpty());
        return list;
    }

    /** Taps the brand's row as the list's adapter does, and answers the row's state after it. */
    private static int tap(CitySelectView list, String brand) {
        for (int i = 0; i < list.cityInfoList.size(); i++) {
            CityInfoModel row = list.cityInfoList.get(i);
            if (brand.equals(row.getCityName())) {
                OnCitySelectListener listener = ReflectionHelpers.getField(list, "citySelectListener");
                listener.onCitySelect(i, row);
                return row.getItemState();
            }
        }
        throw new AssertionError(brand + " not listed");
    }

    @Test
    public void addedBrandComesBackAsCooperating() throws Exception {
        BrandAddActivity[] screen = new BrandAddActivity[1];
        CitySelectView list = open(screen);
        assertEquals(4, list.cityInfoList.size());
        assertEquals(SELECTED, tap(list, "Aurora Phones"));
        screen[0].rightText.performClick();
        TestApp.idleUntil(screen[0]::isFinishing);
        assertTrue(screen[0].isFinishing());

        list = open(screen);
        assertEquals(COOPERATING, tap(list, "Aurora Phones"));
        assertEquals(SELECTED, tap(list, "Bluefin Audio"));
        assertEquals(NOT_SELECTED, tap(list, "Bluefin Audio"));
    }
}
