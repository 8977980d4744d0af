package com.bralalix.newstudios.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.ns.module.common.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 49 from the Message tab as the bottom bar opens it, signed in as the sample user: the list's header holds the
 * reminders and the system notices; the notices entry opens MessageNoticeActivity with the user's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabNoticeStartTest {

    @Test
    public void noticesOpenFromTheTabsHeader() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MainActivity main = AppStart.startSignedIn();
            main.findViewById(R.id.navigation_message).performClick();
            TestApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MessageFragment") != null);
            View tab = main.getSupportFragmentManager().findFragmentByTag("MessageFragment").requireView();
            String notices = main.getString(R.string.notice);
            TestApp.idleUntil(() -> AppStart.shownTexts(tab).contains(notices));

            MessageTabChatStartTest.findText(tab, notices).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(MessageNoticeActivity.class.getName(), started.getComponent().getClassName());
            View page = Robolectric.buildActivity(MessageNoticeActivity.class, started).setup().get()
                    .getWindow().getDecorView();
            TestApp.idleUntil(() -> AppStart.shownTexts(page).contains("Your work passed review and is now public."));
            List<String> texts = AppStart.shownTexts(page);
            assertTrue(texts.toString(), texts.contains("Your work passed review and is now public."));
        } finally {
            backend.shutdown();
        }
    }
}
