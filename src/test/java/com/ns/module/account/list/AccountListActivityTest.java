package com.ns.module.account.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.account.AccountCenter;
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

/**
 * Job 8's real-name gate on adding an account: AccountListActivity asks USER_VERIFY_REAL_NAME_INFO;
 * the sample member (under a real name) goes on to the code screen, an account with no real name is
 * told it is not verified and stays. Job 5, switching: tapping the linked account opens
 * AccountSendCodeActivityV2, which sends that account a code; its 6 figures typed in switch the
 * session to it, a wrong code keeps the current account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountListActivityTest {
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

    /** Opens the list, waits for the accounts, taps "add", and answers the screen it opened (or null). */
    private static Intent tapAdd() throws InterruptedException {
        AccountListActivity screen = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        // the add entry shows, its tap wired, once the accounts are listed
        TestApp.idleUntil(() -> screen.findViewById(R.id.add).isShown());
        ShadowToast.reset();
        screen.findViewById(R.id.add).performClick();
        TestApp.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void verifiedMemberGoesOnToTheCodeScreen() throws Exception {
        TestApp.logInSampleUser();
        Intent next = tapAdd();
        assertEquals(AccountSendCodeActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals("12A", next.getStringExtra("type"));
    }

    @Test
    public void accountWithoutARealNameIsStopped() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000003", null, "sample-pass-3", null, null, null, null)).data);
        assertNull(tapAdd());
        assertEquals("未实名", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the linked account 1002 in the list (only the signed-in one marked current) and types code into the code screen it opens; answers that screen. */
    private static AccountSendCodeActivityV2 switchWithCode(BackendServer backend, boolean right) throws InterruptedException {
        AccountListActivity list = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Tomas Reyes"));
        View row = find(root, "Tomas Reyes");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        View current = find(root, "Current");                 // the signed-in account's row is marked
        assertTrue(AppStart.shownTexts(root).toString(), current != null && current.isShown() && current.getHeight() > 0);
        assertFalse(AppStart.shownTexts(row).contains("Current"));
        row.performClick();
        AccountSendCodeActivityV2 screen = Robolectric.buildActivity(AccountSendCodeActivityV2.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TestApp.idleUntil(() -> backend.lastSmsCode("13800000002") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.lastSmsCode("13800000002");
        ((TextView) screen.findViewById(R.id.input)).setText(right ? code : (code.equals("000000") ? "111111" : "000000"));
        TestApp.idleUntil(() -> screen.isFinishing() || !"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void switchingToTheLinkedAccountWithItsSixFigureCode() throws Exception {
        TestApp.logInSampleUser();
        assertTrue(switchWithCode(backend, true).isFinishing());
        assertEquals(1002, MagicSession.getInstance().getUserId());
        assertEquals(1002, TestApp.await(AccountCenter.fetchUserDetail(AccountCenter.AccountFlags.BASE)).data.getBaseInfo().getId());
    }

    @Test
    public void wrongCodeKeepsTheCurrentAccount() throws Exception {
        TestApp.logInSampleUser();
        assertFalse(switchWithCode(backend, false).isFinishing());
        assertEquals(1001, MagicSession.getInstance().getUserId());
        assertEquals(1001, TestApp.await(AccountCenter.fetchUserDetail(AccountCenter.AccountFlags.BASE)).data.getBaseInfo().getId());
    }
}
