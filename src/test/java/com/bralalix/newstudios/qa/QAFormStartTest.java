package com.bralalix.newstudios.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.ns.module.common.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 58: signed in with the survey pending, the main screen opens the questionnaire once its start-up prompts
 * have had their turn, and only once; the card page (question1) and the tag page its answer leads to are
 * answered, and the result screen shows the titles and the coupon QA_SUBMIT computes from the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class QAFormStartTest {

    @Test
    public void theMainScreenOpensTheQuestionnaireOnceAndItsResultShows() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MainActivity main = AppStart.startSignedIn();
            // the main window gains focus, as on a device (the first start's clipboard check and prompts wait for it)
            focus(main, true);
            List<Intent> forms = new ArrayList<>();
            TestApp.idleUntil(() -> {
                // the clock runs on, as on a device (the clipboard check waits a moment for the focus it takes)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                collect(main, QAFormActivity.class, forms);
                return !forms.isEmpty();
            });
            // focus comes back (as when the form closes): the form is not opened again
            focus(main, false);
            focus(main, true);
            long until = System.currentTimeMillis() + 3_000;
            TestApp.idleUntil(() -> collect(main, QAFormActivity.class, forms) || System.currentTimeMillis() > until);
            assertEquals(1, forms.size());

            QAFormActivity form = Robolectric.buildActivity(QAFormActivity.class, forms.get(0)).setup().get();
            View page = form.getWindow().getDecorView();
            TestApp.idleUntil(() -> AppStart.shownTexts(page).contains("Films"));
            tap(page, "Films");
            form.findViewById(R.id.qa_form_next).performClick();
            TestApp.idleUntil(() -> AppStart.shownTexts(page).contains("Short"));
            tap(page, "Short");
            form.findViewById(R.id.qa_form_next).performClick();
            List<Intent> results = new ArrayList<>();
            TestApp.idleUntil(() -> {
                collect(form, QAResultActivity.class, results);
                return !results.isEmpty();
            });

            Activity result = Robolectric.buildActivity(QAResultActivity.class, results.get(0)).setup().get();
            TestApp.idleUntil(() -> AppStart.shownTexts(result.getWindow().getDecorView()).contains("Short film course coupon"));
            List<String> texts = AppStart.shownTexts(result.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Your coupons, Lina Park"));
            assertTrue(texts.toString(), texts.contains("2 questions answered，you chose Films, Short"));
            assertTrue(texts.toString(), texts.contains("¥20"));
        } finally {
            backend.shutdown();
        }
    }

    /** The window of activity gains or loses focus, as the device's window manager tells it. */
    private static void focus(Activity activity, boolean hasFocus) {
        ShadowViewRootImpl root = Shadow.extract(ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl"));
        root.callWindowFocusChanged(hasFocus);
    }

    /** Moves the screens activity started of the given class into found; answers whether any was added. */
    private static boolean collect(Activity activity, Class<?> screen, List<Intent> found) {
        boolean added = false;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                added = found.add(next);
            }
        }
        return added;
    }

    /** Taps the answer showing text, as a user taps its card or tag. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
