package com.bralalix.newstudios.shotlab.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 43, the Shotlab task result screen's view model: it waits for the task's end on the web
 * socket SHOTLAB_AIGC_WS_BASE_URL/ws/task/{id} (OkHttp), then loads /v2/shotlab/task_detail and shows
 * the generated task; a task the socket reports failed shows the failure, finished, without a detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShotlabTaskResultViewModelTest {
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

    private static TaskDetailState load(String taskId) throws InterruptedException {
        ShotlabTaskResultViewModel model = new ShotlabTaskResultViewModel();
        model.load(taskId, 1001, false);
        TestApp.idleUntil(() -> !(model.getUiState().getValue() instanceof TaskDetailState.Empty));
        return model.getUiState().getValue();
    }

    @Test
    public void finishedTaskIsShownWithItsDetail() throws Exception {
        TaskDetailState state = load("t-ferry");
        assertTrue(String.valueOf(state), state instanceof TaskDetailState.Content);
        assertEquals("Slow push-in on a ferry deck", ((TaskDetailState.Content) state).getDetail().getPrompt());
    }

    @Test
    public void taskTheSocketReportsFailedShowsTheFailure() throws Exception {
        TaskDetailState state = load("t-storm");
        assertTrue(String.valueOf(state), state instanceof TaskDetailState.Error);
        assertTrue(((TaskDetailState.Error) state).getTaskFinished());
    }
}
