package com.bralalix.newstudios.qrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;

/**
 * Job 52, logging in on the web by scanning: the scanner (CustomScanActivity) reads a web log-in
 * code, asks QR_LOGIN_SCAN and opens QrLoginConfirmActivity naming the waiting web client, whose
 * confirm button sends QR_LOGIN_CONFIRM; an expired code shows the server's tip and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomScanActivityTest {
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

    /** Hands the scanner a decoded QR code, as the camera's decoder does (there is no camera here). */
    private static void scan(CustomScanActivity scanner, String text) throws Exception {
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void aScannedWebLoginIsConfirmedOnTheConfirmScreen() throws Exception {
        CustomScanActivity scanner = Robolectric.buildActivity(CustomScanActivity.class).setup().get();
        scan(scanner, "{\"scene_id\":\"web-login-7f3a\"}");
        TestApp.idleUntil(scanner::isFinishing);

        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(QrLoginConfirmActivity.class.getName(), next.getComponent().getClassName());
        QrLoginConfirmActivity confirm = Robolectric.buildActivity(QrLoginConfirmActivity.class, next).setup().get();
        List<String> shown = AppStart.shownTexts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Chrome on macOS"));
        assertTrue(shown.toString(), shown.contains("Shanghai"));

        confirm.findViewById(R.id.confirm).performClick();
        TestApp.idleUntil(confirm::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredCodeShowsTheServersTipAndOpensNothing() throws Exception {
        CustomScanActivity scanner = Robolectric.buildActivity(CustomScanActivity.class).setup().get();
        scan(scanner, "{\"scene_id\":\"web-login-old1\"}");
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This code has expired. Refresh it on the web page.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertFalse(scanner.isFinishing());
    }
}
