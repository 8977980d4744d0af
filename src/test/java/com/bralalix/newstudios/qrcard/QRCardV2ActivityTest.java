package com.bralalix.newstudios.qrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.UserInfoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.AppLinkHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;

/**
 * Job 52, my QR card (AppRouter.openQrCard): QRCardV2Activity loads me (OTHER_USER, with my work of
 * USER_ARTICLE_MASTERPIECE) and shows the QR image of MY_QR_CARD for my web_url; that code, as
 * scanned, is my profile link, which the scanner's link handling (AppLinkHandler) opens as my profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi") // a phone's density: the code is drawn at a third of the screen width
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCardV2ActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();                         // 1001
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void myCardShowsTheQrCodeOfMyProfileLink() throws Exception {
        QRCardV2Activity card = Robolectric.buildActivity(QRCardV2Activity.class).setup().get();
        ImageView[] qr = new ImageView[1];
        TestApp.idleUntil(() -> {
            QRCardLightFragment light = (QRCardLightFragment) card.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof QRCardLightFragment && f.getView() != null).findFirst().orElse(null);
            qr[0] = light == null ? null : light.getView().findViewById(R.id.qr);
            return qr[0] != null && qr[0].getDrawable() instanceof BitmapDrawable;
        });
        assertTrue(AppStart.shownTexts(card.getWindow().getDecorView()).contains("Lina Park"));

        String scanned = decode(qr[0].getDrawable());
        assertEquals(card.getRequiredState().getUser().getWeb_url(), scanned);
        assertTrue(AppLinkHandler.openAppLink(card, Uri.parse(scanned), true));
        Intent profile = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1001L, profile.getLongExtra("userId", 0));
    }

    /** The text of the QR code the image view shows. */
    private static String decode(Drawable shown) throws Exception {
        Bitmap b = ((BitmapDrawable) shown).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
