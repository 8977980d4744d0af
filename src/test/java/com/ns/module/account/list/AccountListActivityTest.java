package com.ns.module.account.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bralalix.backend.BackendServer;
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
 * told it is not verified and stays.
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
}
