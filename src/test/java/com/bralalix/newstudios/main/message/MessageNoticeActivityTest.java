package com.bralalix.newstudios.main.message;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 49, the notification inbox: MessageNoticeActivity (MSG_NOTIFICATION) shows the system notices for everyone
 * and those sent to the signed-in user, with a notice's link title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageNoticeActivityTest {
    private BackendServer backend;
    private ActivityController<MessageNoticeActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) page.pause().stop().destroy();
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void noticesOfTheUserAreShown() throws Exception {
        page = Robolectric.buildActivity(MessageNoticeActivity.class).setup();
        View root = page.get().getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Your work passed review and is now public."));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Your work passed review and is now public."));
        assertTrue(texts.toString(), texts.contains("View the work"));
        assertTrue(texts.toString(), texts.contains("Welcome to the community. Read the user agreement."));
    }
}
