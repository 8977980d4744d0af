package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.UserPrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 1 and 10: the app starts as Android starts it (MainApp, then the launcher MainActivity), the
 * privacy consent is accepted, and the Home tab shows the sample data's home tabs and works.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void afterConsentTheHomeFeedShowsTheSampleWorks() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            // animations off, as the device setting does, so a looping animation can't keep the looper busy
            ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                    ReflectionHelpers.ClassParameter.from(float.class, 0f));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(2_000);
            DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(UserPrivacyDialog.class.getName());
            consent.requireView().findViewById(R.id.user_privacy_ok).performClick();
            idle(5_000);

            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            assertTrue(texts.toString(), texts.contains("Recommend"));
            assertTrue(texts.toString(), texts.contains("Client preview (password)"));
        } finally {
            backend.shutdown();
        }
    }

    private static void idle(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
