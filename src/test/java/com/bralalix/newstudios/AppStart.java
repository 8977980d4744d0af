package com.bralalix.newstudios;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.views.UserPrivacyDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the app as Android does, MainApp from the manifest and then the launcher
 * MainActivity through its lifecycle, against the backend stand-in on loopback; accepts the privacy consent as a
 * user would, prints the texts shown on the main screen and writes its screenshot to target/start-screen.png.
 * Not part of the test run: {@code mvn test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = startAndConsent();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Main screen texts:");
        for (String text : shownTexts(screen)) System.out.println("  " + text);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /**
     * Starts MainApp and MainActivity as Android does and accepts the privacy consent as a user would; the
     * backend stand-in must be running.
     */
    public static MainActivity startAndConsent() throws InterruptedException {
        // Animations off, as the device setting "Animator duration scale: off" does: a looping animation would
        // otherwise keep the main looper from ever going idle.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle(2_000);
        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UserPrivacyDialog.class.getName());
        if (consent != null) {
            consent.requireView().findViewById(R.id.user_privacy_ok).performClick();
            idle(5_000);
        }
        return activity;
    }

    /** {@link #startAndConsent} with the sample data's user 1001 signed in first, as LoginActivity signs in. */
    public static MainActivity startSignedIn() throws InterruptedException {
        com.ns.module.common.TestApp.logInSampleUser();
        return startAndConsent();
    }

    /** Runs the main looper for a while, as the app's screens receive their results. */
    public static void idle(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The non-empty texts of the shown TextViews under view, in drawing order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** The first shown TextView under view whose text is text, or null. */
    public static View shownText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown text's nearest clickable view, as a finger on it does. */
    public static void click(View root, String text) {
        View view = shownText(root, text);
        assertNotNull(text + " not shown in " + shownTexts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The first added fragment of type under manager, looking into child fragments too. */
    public static <T extends Fragment> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? findFragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
