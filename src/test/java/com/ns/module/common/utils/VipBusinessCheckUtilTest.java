package com.ns.module.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.R;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.vipdialog.VipDialog2;
import com.ns.module.common.views.vipdialog.pay.VipPayDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 53's common gate, VIP_BUSINESS_CHECK as VipBusinessCheckUtil asks it for the members-only
 * invisible-visit switch: a member may go ahead; someone whose membership ran out (sample user 1003,
 * end_time in 2021) is not a member and is stopped, and on a screen the offer leads to the pay dialog,
 * which lists the packages of vip_skus.json to choose from, its button naming the selected one, and names the member agreement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipBusinessCheckUtilTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** The answer requestVipCheck gives for the invisible-visit switch (no host, so no dialog). */
    private static Boolean mayUseInvisibleVisits() throws InterruptedException {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        VipBusinessCheckUtil.requestVipCheck(null, null,
                VipBusinessCheckUtil.BusinessName.USER_VISITOR_RECORD_SETTING, answer::set);
        TestApp.idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aMemberMayGoAhead() throws Exception {
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
        assertEquals(Boolean.TRUE, mayUseInvisibleVisits());
    }

    @Test
    public void someoneWhoseMembershipRanOutIsStopped() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000003", null, "sample-pass-3", null, null, null, null)).data);
        assertEquals(Boolean.FALSE, mayUseInvisibleVisits());
    }

    /** The shown dialog of type among the host's fragments. */
    private static <T extends DialogFragment> T shown(FragmentActivity host, Class<T> type) throws InterruptedException {
        TestApp.idleUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** An offer that comes without its tip (no bean in the arguments) closes quietly instead of crashing. */
    @Test
    public void anOfferWithoutItsTipClosesQuietly() throws Exception {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        screen.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = screen.setup().get();
        new VipDialog2().showForResult(host, 200, false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) assertFalse(f instanceof VipDialog2);
    }

    @Test
    public void aNonMemberChoosesAPackageOfTheOffer() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000003", null, "sample-pass-3", null, null, null, null)).data);
        org.robolectric.android.controller.ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        screen.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = screen.setup().get();
        VipBusinessCheckUtil.requestVipCheck(host, null, VipBusinessCheckUtil.BusinessName.USER_VISITOR_RECORD_SETTING, allowed -> { });

        shown(host, VipDialog2.class).requireView().findViewById(R.id.vip_flag_text).performClick();
        View pay = shown(host, VipPayDialogFragment.class).requireView();
        TestApp.idleUntil(() -> AppStart.shownTexts(pay).contains("VIP, one year"));
        assertTrue(AppStart.shownTexts(pay).toString(), AppStart.shownTexts(pay).contains("VIP, one month"));
        assertTrue(AppStart.shownTexts(pay).toString(), AppStart.shownTexts(pay).contains("Pay \u00a530.00"));  // the offer's selected package

        RecyclerView list = pay.findViewById(R.id.favorites_recycle_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.shownTexts(list.getChildAt(i)).contains("VIP, one year")) list.getChildAt(i).performClick();
        }
        assertTrue(AppStart.shownTexts(pay).toString(), AppStart.shownTexts(pay).contains("Pay \u00a5258.00"));  // the pay button's words

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);   // the statement comes last
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());   // the layout pass the scroll asks for
        TestApp.idleUntil(() -> AppStart.shownTexts(pay).contains("《会员服务协议》"));
        assertTrue(AppStart.shownTexts(pay).toString(), AppStart.shownTexts(pay).contains("《会员服务协议》"));  // after "开通即表示同意"
    }
}
