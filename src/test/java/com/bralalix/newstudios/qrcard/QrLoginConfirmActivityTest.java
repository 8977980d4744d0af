package com.bralalix.newstudios.qrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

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
import java.util.List;

/**
 * Job 52, logging in on the web by scanning, its confirm step: for a web log-in code that user 1001
 * scanned (qr_logins.json "web-login-9c2e"), QrLoginConfirmActivity names the waiting web client and
 * its confirm button sends QR_LOGIN_CONFIRM; someone else who did not scan the code is refused and
 * the page stays open with the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrLoginConfirmActivityTest {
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

    /** The confirm page as the scanner opens it after QR_LOGIN_SCAN answered SCANNED (QrLoginConfirmActivity.start). */
    private static QrLoginConfirmActivity openConfirm() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), QrLoginConfirmActivity.class)
                .putExtra("payload_type", "SCENE")
                .putExtra("payload_value", "web-login-9c2e")
                .putExtra("device", "Safari on iPad")
                .putExtra("location", "Hangzhou");
        return Robolectric.buildActivity(QrLoginConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void theUserWhoScannedConfirmsTheWebLogin() throws Exception {
        TestApp.logInSampleUser();                         // 1001
        QrLoginConfirmActivity confirm = openConfirm();
        List<String> shown = AppStart.shownTexts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Safari on iPad"));
        assertTrue(shown.toString(), shown.contains("Hangzhou"));

        confirm.findViewById(R.id.confirm).performClick();
        TestApp.idleUntil(confirm::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void someoneWhoDidNotScanTheCodeIsRefused() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
        QrLoginConfirmActivity confirm = openConfirm();

        confirm.findViewById(R.id.confirm).performClick();
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Scan the code on the web page again", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertTrue(confirm.findViewById(R.id.confirm).isEnabled());
    }
}
