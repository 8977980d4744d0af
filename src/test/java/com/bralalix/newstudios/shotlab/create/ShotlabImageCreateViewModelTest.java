package com.bralalix.newstudios.shotlab.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.shotlab.assets.ShotlabAssetFilters;
import com.bralalix.newstudios.shotlab.assets.ShotlabAssetRepository;
import com.bralalix.newstudios.shotlab.result.ShotlabTaskResultViewModel;
import com.bralalix.newstudios.shotlab.result.TaskDetailState;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.ShotlabAssetBean;
import com.ns.module.common.bean.ShotlabTaskDetailBean;
import com.ns.module.common.bean.ShotlabTaskSourceBean;
import com.ns.module.common.http.MagicSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Job 43, creating in Shotlab: the image screen's view model sends generate_image with the prompt;
 * the task it gets back is what the result screen (socket /ws/task/{id}, then task_detail) shows:
 * its mode and its output, which is also among the user's assets of every type.
 * A user whose creation coins are short of the price gets HTTP 450, which the model turns into its
 * top-up prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShotlabImageCreateViewModelTest {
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

    private static ShotlabImageCreateViewModel generate(long userId, String prompt) throws Exception {
        ShotlabImageCreateViewModel model = new ShotlabImageCreateViewModel();
        model.startGenerate(ShotlabImageCreateViewModel.TYPE_TEXT_TO_IMAGE, "android", "2.9.3", userId,
                new JSONObject().put("prompt", prompt).put("model", "still-v2").put("n", 1));
        TestApp.idleUntil(() -> !Boolean.TRUE.equals(model.getGenerating().getValue()));
        return model;
    }

    @Test
    public void generatedTaskIsShownOnItsResultPage() throws Exception {
        TestApp.logInSampleUser();
        ShotlabImageCreateViewModel model = generate(1001, "Harbour in fog");
        assertNull(model.getErrorMsg().getValue());
        String taskId = model.getTaskId().getValue();

        ShotlabTaskResultViewModel result = new ShotlabTaskResultViewModel();
        result.load(taskId, 1001, false);
        TestApp.idleUntil(() -> !(result.getUiState().getValue() instanceof TaskDetailState.Empty));
        TaskDetailState state = result.getUiState().getValue();
        assertTrue(String.valueOf(state), state instanceof TaskDetailState.Content);
        ShotlabTaskDetailBean detail = ((TaskDetailState.Content) state).getDetail();
        assertEquals("Harbour in fog", detail.getPrompt());
        assertEquals(ShotlabImageCreateViewModel.TYPE_TEXT_TO_IMAGE, detail.getGenerate_type());
        assertEquals(1, detail.getSource_list().size());
        ShotlabTaskSourceBean output = detail.getSource_list().get(0);
        assertEquals("image", output.getResource_type());

        boolean inAssets = false;
        for (ShotlabAssetBean a : TestApp.await(TestApp.promiseOf(new ShotlabAssetRepository()
                .fetchAssetList(new ShotlabAssetFilters().buildAssetListUrl("all", 1, null)))).getData()) {
            inAssets |= output.getId().equals(a.getAsset_id());
        }
        assertTrue(inAssets);
    }

    @Test
    public void userShortOfCoinsIsAskedToTopUp() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
        ShotlabImageCreateViewModel model = generate(1002, "Desert road at dusk");
        assertEquals(Boolean.TRUE, model.getNotEnoughScore().getValue());
        assertNull(model.getTaskId().getValue());
    }
}
