package com.bralalix.newstudios.userinfo.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * Job 34, paid contact with a creator: with a chance left (the test buys the sample user one),
 * CommunicationLauncher opens the confirm screen; its form is sent to "/v2/pay_talk/{id}/contact"
 * and the screen closes (the history's row reads what was asked); with the chance spent, the launcher no longer opens the form (it goes to the
 * web page where chances are bought), and a confirm screen still open shows the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunicationLauncherTest {
    private BackendServer backend;
    private FragmentActivity profile;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
        BackendServer.grantPayTalkCredits(1001L, 1);
        profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** Taps "contact" on 1002's profile as UserDetailCommunicationDialog does; once the count is in, the screen it opened. */
    private Intent contactTomas() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<String> error = new AtomicReference<>();
        new CommunicationLauncher().navigateToConfirm(profile, 1002L, null, () -> {
            done.set(true);
            return Unit.INSTANCE;
        }, message -> {
            error.set(message);
            return Unit.INSTANCE;
        });
        TestApp.idleUntil(done::get);
        assertNull(error.get());
        // The web page goes through ARouter's interceptors on another thread, so it may start a little later.
        AtomicReference<Intent> opened = new AtomicReference<>();
        TestApp.idleUntil(() -> opened.updateAndGet(i -> i != null ? i : shadowOf(profile).getNextStartedActivity()) != null);
        return opened.get();
    }

    /** Fills the confirm screen's five fields and taps OK; answers the screen once the request settled. */
    private static CreatorCommunicationConfirmActivity sendForm(Intent intent) throws InterruptedException {
        CreatorCommunicationConfirmActivity confirm = Robolectric.buildActivity(CreatorCommunicationConfirmActivity.class, intent).setup().get();
        ((TextView) confirm.findViewById(R.id.budget_input)).setText("10k-50k");
        ((TextView) confirm.findViewById(R.id.requirement_input)).setText("A 30 s spot for a tea brand");
        ((TextView) confirm.findViewById(R.id.identity_input)).setText("Studio");
        ((TextView) confirm.findViewById(R.id.phone_input)).setText("13800000009");
        ((TextView) confirm.findViewById(R.id.period_input)).setText("1 month");
        ShadowToast.reset();
        AppStart.click(confirm.getWindow().getDecorView(), confirm.getString(R.string.control_submit));
        TestApp.idleUntil(() -> confirm.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return confirm;
    }

    @Test
    public void aChanceOpensTheFormWhichSpendsItAndThenTheRefusalShows() throws Exception {
        Intent opened = contactTomas();
        assertNotNull(opened);
        assertEquals(CreatorCommunicationConfirmActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1002L, opened.getLongExtra("target_id", -1));

        assertTrue(sendForm(opened).isFinishing());

        // The contact sent is in my contact history, its status pill reading how it was handled.
        CreatorCommunicationHistoryActivity history = Robolectric.buildActivity(CreatorCommunicationHistoryActivity.class).setup().get();
        View historyPage = null;
        for (Fragment page : history.getSupportFragmentManager().getFragments()) {
            if (page instanceof CreatorCommunicationHistoryFragment) historyPage = page.getView();
        }
        ViewGroup records = historyPage.findViewById(R.id.record_list);
        TestApp.idleUntil(() -> records.findViewById(R.id.status) != null);
        assertEquals("待沟通", ((TextView) records.findViewById(R.id.status)).getText().toString());
        assertEquals("A 30 s spot for a tea brand", ((TextView) records.findViewById(R.id.content)).getText().toString());

        Intent page = contactTomas();   // the chance is spent: the web page to buy one, not the form
        assertEquals("com.zalnenex.module.webview.WebViewActivity", page.getComponent().getClassName());

        CreatorCommunicationConfirmActivity again = sendForm(opened);
        assertFalse(again.isFinishing());
        assertEquals("No contact chances left", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothHistoryPagesLoadAgainWhenThePagerRebuildsTheirViews() throws Exception {
        CreatorCommunicationHistoryActivity history = Robolectric.buildActivity(CreatorCommunicationHistoryActivity.class).setup().get();
        FragmentManager fm = history.getSupportFragmentManager();
        ViewPager pager = history.findViewById(R.id.history_viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            MagicRefreshLayout list = page.getView().findViewById(R.id.refresh_layout);
            TestApp.idleUntil(() -> !list.isBusy());
            // As a pager drops a page out of its offscreen limit and brings it back.
            fm.beginTransaction().detach(page).commitNow();
            fm.beginTransaction().attach(page).commitNow();
            assertTrue(list.isBusy());
            TestApp.idleUntil(() -> !list.isBusy());
        }
    }
}
