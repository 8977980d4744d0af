package com.bralalix.newstudios.userinfo.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.UserInfoCacheHelper;
import com.bralalix.newstudios.userinfo.visit.MyVisitorRecordsActivity;
import com.bralalix.newstudios.userinfo.visit.VisitorRecordsActivity;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.vipdialog.VipDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 31, "who viewed me" on my profile header: a visit is another user's profile fetch
 * (UserInfoCacheHelper, as the profile page loads); VisitCountView then shows a member the count
 * with the unseen dot, and shows anyone else the blurred entry (the server's status 1067). Tapped, it opens
 * the visitor page: a member's lists the visitor, and its yesterday tab asks for yesterday's visitors only (its empty view with no row of All under it);
 * anyone else's shows the blurred page (status 1067 again), not the error view, whose tabs and last row (its membership line) open the VIP sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisitCountViewTest {
    private BackendServer backend;
    private FragmentActivity page;
    private View header;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        header = LayoutInflater.from(page).inflate(R.layout.fragement_user_detail, null);
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static void logInAs1002() throws InterruptedException {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
    }

    /** Binds my own profile to the header as the profile page does. */
    private void bindMine() throws InterruptedException {
        long me = MagicSession.getInstance().getUserId();
        new VisitCountView(header, new IUserDetailHelperLife() {
            @Override
            public FragmentActivity getCurrentActivity() {
                return page;
            }

            @Override
            public View getPageRootView() {
                return header;
            }

            @Override
            public BaseMagicFragment getCurrent() {
                return null;
            }

            @Override
            public boolean isDestroy() {
                return false;
            }
        }, true).bind(TestApp.await(UserInfoCacheHelper.getInstance().getUserInfo(me)).data);
    }

    private int visibility(int id) {
        return header.findViewById(id).getVisibility();
    }

    /** Taps the header's visit entry and builds the visitor page from the Intent the tap starts. */
    private VisitorRecordsActivity openVisitors() {
        header.findViewById(R.id.userinfo_visit).performClick();
        return Robolectric.buildActivity(VisitorRecordsActivity.class, shadowOf(page).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void aMemberSeesTheNewVisitCounted() throws Exception {
        logInAs1002();                                            // 1002 opens 1001's profile
        TestApp.await(UserInfoCacheHelper.getInstance().getUserInfo(1001));
        MagicSession.getInstance().logout();
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();

        bindMine();
        TextView count = header.findViewById(R.id.userinfo_visit_count);
        TestApp.idleUntil(() -> "1".contentEquals(count.getText()));
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(View.GONE, visibility(R.id.userinfo_visit_count_blur));
        assertEquals(View.VISIBLE, visibility(R.id.userinfo_visit_dot));   // not seen yet

        VisitorRecordsActivity visitors = openVisitors();
        View root = visitors.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Tomas Reyes"));
        assertTrue(AppStart.shownTexts(root).toString(), AppStart.shownTexts(root).contains("Tomas Reyes"));
        assertTrue(AppStart.shownText(root, "Tomas Reyes").getHeight() > 0);   // the row's name is drawn
        assertEquals(View.GONE, visitors.findViewById(R.id.empty_layout).getVisibility());

        AppStart.click(root, visitors.getString(R.string.visitor_filter_yesterday));   // the visit was today
        TestApp.idleUntil(() -> visitors.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.empty_layout).getVisibility());
        TestApp.idleUntil(() -> !AppStart.shownTexts(root).contains("Tomas Reyes"));
        assertFalse(AppStart.shownTexts(root).toString(), AppStart.shownTexts(root).contains("Tomas Reyes"));   // no rows of All under it
        assertTrue(visitors.findViewById(R.id.filter_all_layout).isEnabled());
    }

    @Test
    public void someoneWhoIsNotAMemberSeesItBlurred() throws Exception {
        TestApp.logInSampleUser();                                // 1001 opens 1002's profile
        TestApp.await(UserInfoCacheHelper.getInstance().getUserInfo(1002));
        MagicSession.getInstance().logout();
        logInAs1002();

        bindMine();
        TestApp.idleUntil(() -> visibility(R.id.userinfo_visit_count) == View.GONE);
        assertEquals(View.GONE, visibility(R.id.userinfo_visit_count));
        assertEquals(View.VISIBLE, visibility(R.id.userinfo_visit_count_blur));

        VisitorRecordsActivity visitors = openVisitors();
        TestApp.idleUntil(() -> visitors.findViewById(R.id.filter_layout).getVisibility() == View.GONE
                || visitors.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, visitors.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, visitors.findViewById(R.id.filter_layout).getVisibility());
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.filter_blur_layout).getVisibility());

        visitors.findViewById(R.id.filter_blur_all_layout).performClick();   // a blurred tab asks for VIP
        TestApp.idleUntil(() -> visitors.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VipDialog2));
        assertTrue(visitors.getSupportFragmentManager().getFragments().toString(),
                visitors.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VipDialog2));

        // the blurred list ends with a line inviting to membership: drawn, and tapped it asks for VIP as well
        View root = visitors.getWindow().getDecorView();
        String invite = visitors.getString(R.string.visitor_blur_vip);
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains(invite));
        assertTrue(AppStart.shownTexts(root).toString(), AppStart.shownTexts(root).contains(invite));
        assertTrue(AppStart.shownText(root, invite).getHeight() > 0);
        AppStart.click(root, invite);
        TestApp.idleUntil(() -> vipSheets(visitors) == 2);
        assertEquals(2, vipSheets(visitors));
    }

    private static long vipSheets(VisitorRecordsActivity visitors) {
        return visitors.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VipDialog2).count();
    }

    /** The visitor list as the header's entry opens it: its title bar's "who I visited" opens my own visits, whose title bar leads back. */
    @Test
    public void theVisitorListsTitleBarOpensWhoIVisited() throws Exception {
        TestApp.logInSampleUser();
        VisitorRecordsActivity records = Robolectric.buildActivity(VisitorRecordsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VisitorRecordsActivity.class)).setup().get();
        TextView entry = records.findViewById(R.id.title_right_text);
        assertEquals("我看过谁", entry.getText().toString());
        assertTrue(entry.isShown());

        entry.performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(MyVisitorRecordsActivity.class.getName(), next.getComponent().getClassName());
        MyVisitorRecordsActivity mine = Robolectric.buildActivity(MyVisitorRecordsActivity.class, next).setup().get();
        TextView back = mine.findViewById(R.id.title_right_text);
        assertEquals("来访创作人", back.getText().toString());
        assertTrue(back.isShown());
    }
}
