package com.bralalix.newstudios.ai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 44, the Academy tab (NSAIChatFragment) as the bottom bar opens it, signed in: a question's answer shows the
 * work it names as a card (no raw tag); the menu opens the history, where "new chat" empties the screen and the past
 * conversation reloads its messages from the stand-in; there refresh under the answer asks its question again, and
 * refer quotes the answer in the next question. A phone's screen (360x800 dp): the checks read a question and the
 * answers around it on one screen, more than the default 320x470 test screen holds below the chat's top bar and
 * above its input panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AcademyTabStartTest {

    @Test
    public void answerShowsTheWorkCardAndTheHistoryReloadsIt() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MainActivity main = AppStart.startSignedIn();
            main.findViewById(R.id.navigation_academy).performClick();
            View screen = main.getWindow().getDecorView();
            TestApp.idleUntil(() -> chat(main) != null && chat(main).isShown());
            View chat = chat(main);

            ((EditText) chat.findViewById(R.id.messageInput)).setText("Night market");
            chat.findViewById(R.id.send).performClick();
            TestApp.idleUntil(() -> AppStart.shownTexts(screen).contains("Night Market Lights"));
            List<String> answered = AppStart.shownTexts(screen);
            assertTrue(answered.toString(), answered.contains("Night Market Lights"));
            assertTrue(answered.toString(), answered.stream().noneMatch(t -> t.contains("<article-")));

            // The history: a new chat starts empty.
            finishHistory(main, history -> history.findViewById(R.id.ai_chat_history_new_chat).performClick());
            List<String> empty = AppStart.shownTexts(screen);
            assertFalse(empty.toString(), empty.contains("Night Market Lights"));
            assertTrue(empty.toString(), chat.findViewById(R.id.empty_state).isShown());

            // The past conversation (titled by its question) reloads its messages.
            finishHistory(main, history -> {
                View root = history.getWindow().getDecorView();
                TestApp.idleUntil(() -> findText(root, "Night market") != null);
                View row = findText(root, "Night market");
                while (!row.hasOnClickListeners()) row = (View) row.getParent();
                row.performClick();
            });
            TestApp.idleUntil(() -> AppStart.shownTexts(screen).contains("Night Market Lights"));
            List<String> reloaded = AppStart.shownTexts(screen);
            assertTrue(reloaded.toString(), reloaded.contains("Night market"));
            assertTrue(reloaded.toString(), reloaded.contains("Night Market Lights"));

            // Refresh under the reloaded answer asks its question again: a second question and answer.
            findImage(chat, R.drawable.item_ai_chat_finish_refresh).performClick();
            TestApp.idleUntil(() -> count(AppStart.shownTexts(screen), "Night Market Lights") == 2);
            List<String> again = AppStart.shownTexts(screen);
            assertEquals(again.toString(), 2, count(again, "Night Market Lights"));
            assertTrue(again.toString(), again.contains("Night market"));

            // Refer puts the answer in the refer bar; the next question goes out quoting it.
            findImage(chat, R.drawable.item_ai_chat_finish_refer).performClick();
            TextView refer = chat.findViewById(R.id.ai_chat_refer_text);
            assertTrue(chat.findViewById(R.id.ai_chat_refer).isShown());
            assertTrue(refer.getText().toString(), refer.getText().toString().startsWith("Night Market Lights by "));
            ((EditText) chat.findViewById(R.id.messageInput)).setText("More like it");
            chat.findViewById(R.id.send).performClick();
            assertFalse(chat.findViewById(R.id.ai_chat_refer).isShown());
            TestApp.idleUntil(() -> !chat.findViewById(R.id.result_loading_container).isShown());
            // down to the answer, which comes in below the question at the foot of the list, then back up to the
            // question, above its answer
            androidx.recyclerview.widget.RecyclerView list = chat.findViewById(R.id.recyclerView);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
            list.scrollToPosition(list.getAdapter().getItemCount() - 2);
            TestApp.idleUntil(() -> AppStart.shownTexts(screen).stream().anyMatch(t -> t.startsWith("> Night")));
            List<String> quoted = AppStart.shownTexts(screen);
            int asked = quoted.size() - 1;
            while (asked >= 0 && !quoted.get(asked).startsWith("> Night Market Lights by ")) asked--;
            assertTrue(quoted.toString(), asked >= 0 && quoted.get(asked).endsWith("\n\nMore like it"));
            assertTrue(quoted.toString(), quoted.lastIndexOf("Night Market Lights") > asked);
        } finally {
            backend.shutdown();
        }
    }

    interface HistoryAction {
        void run(Activity history) throws Exception;
    }

    /** Taps the menu, acts in the history drawer it starts, and hands its result back to the chat. */
    private static void finishHistory(MainActivity main, HistoryAction action) throws Exception {
        chat(main).findViewById(R.id.ai_chat_menu).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NSAIChatHistoryDialog.class.getName(), started.getComponent().getClassName());
        ActivityController<NSAIChatHistoryDialog> history =
                Robolectric.buildActivity(NSAIChatHistoryDialog.class, started).setup();
        idle(1_000);
        action.run(history.get());
        TestApp.idleUntil(() -> history.get().isFinishing());
        ShadowActivity shadow = shadowOf(history.get());
        shadowOf(main).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        history.pause().stop().destroy();
        idle(2_000);
    }

    private static void idle(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        TestApp.idleUntil(() -> System.currentTimeMillis() > deadline);
    }

    private static View chat(MainActivity main) {
        androidx.fragment.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("NSAIChatFragment");
        return tab == null ? null : tab.getView();
    }

    private static long count(List<String> texts, String text) {
        return texts.stream().filter(text::equals).count();
    }

    /** The last shown image with the drawable (the action row of the last answer). */
    private static View findImage(View view, int drawable) {
        View found = null;
        if (view instanceof android.widget.ImageView && view.isShown() && ((android.widget.ImageView) view).getDrawable() != null
                && shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == drawable) found = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = findImage(group.getChildAt(i), drawable);
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
