package com.bralalix.newstudios.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.qrcard.QRCardV2Activity;
import com.bralalix.newstudios.stock.upload.StockUploadActivity;
import com.bralalix.newstudios.yong.YongActivity;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.YongPrefs;
import com.ns.module.edu.me.MyCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * Job 60, the drawer menu opened from my profile while logged in: its entries open the screens they
 * name (my courses, the QR card; the stock upload, offered to 1001 as a stock contributor: users.json
 * userGroups APP_UPLOAD_USERS); in the restricted Yong mode the member-centre entry leads to the
 * Yong screen instead of the VIP page. The app's own MainApp runs (the drawer's counts need it).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        YongPrefs.INSTANCE.setYongEnabled(false);
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static DrawerMenuActivity openDrawer() {
        return Robolectric.buildActivity(DrawerMenuActivity.class).setup().get();
    }

    /** The menu entry showing this title. */
    private static View entry(DrawerMenuActivity drawer, String title) {
        ViewGroup menu = drawer.findViewById(R.id.bottom_container);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppStart.shownTexts(menu.getChildAt(i)).contains(title)) return menu.getChildAt(i);
        }
        throw new AssertionError("no entry " + title + " in " + AppStart.shownTexts(menu));
    }

    private static String nextScreen(DrawerMenuActivity drawer) {
        return shadowOf(drawer).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheScreensTheyName() {
        DrawerMenuActivity drawer = openDrawer();

        entry(drawer, "我的课程").performClick();
        assertEquals(MyCourseActivity.class.getName(), nextScreen(drawer));

        drawer.findViewById(R.id.add_friend).performClick();
        assertEquals(QRCardV2Activity.class.getName(), nextScreen(drawer));

        entry(drawer, "素材供稿").performClick();
        assertEquals(StockUploadActivity.class.getName(), nextScreen(drawer));
    }

    @Test
    public void theFixedEntriesShowTheirWordsOneBelowAnother() {
        DrawerMenuActivity drawer = openDrawer();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] entries = {R.id.add_friend, R.id.me_transfer_list, R.id.me_attestation, R.id.drawer_draft,
                R.id.drawer_private};
        String[] words = {"Add friends", "Transfers", "Identity verification", "Drafts", "Private space"};
        int above = Integer.MIN_VALUE;
        for (int i = 0; i < entries.length; i++) {
            View entry = drawer.findViewById(entries[i]);
            assertTrue(words[i] + " not in " + AppStart.shownTexts(entry), AppStart.shownTexts(entry).contains(words[i]));
            assertTrue(words[i] + " has no size", entry.getWidth() > 0 && entry.getHeight() > 0);
            int[] at = new int[2];
            entry.getLocationInWindow(at);
            assertTrue(words[i] + " lies over the entry above it", at[1] >= above);
            above = at[1] + entry.getHeight();
        }
    }

    @Test
    public void inYongModeTheMemberCentreLeadsToTheYongScreen() {
        YongPrefs.INSTANCE.setYongEnabled(true);
        DrawerMenuActivity drawer = openDrawer();

        entry(drawer, "会员中心").performClick();
        assertEquals(YongActivity.class.getName(), nextScreen(drawer));
    }
}
