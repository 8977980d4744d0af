package com.bralalix.newstudios.videodetail.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.zip.ZipFile;
import java.util.List;

/**
 * Job 16, the storyboard dialog: once a member has had a work's storyboard generated
 * (GENERATE_STORYBOARD), the dialog opened on that work asks for it (STORYBOARD_DETAIL) and lists
 * its shots in a window 550 dp wide and the downloads left; its "download all" fetches the storyboard's
 * file (the scripts) and offers it to share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryboardDetailDialogTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void dialogListsTheGeneratedShots() throws Exception {
        TestApp.await(MagicApiRequest.builder(JsonElement.class)
                .post(String.format(ApiConfig.GENERATE_STORYBOARD, "5001")).promise());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();

        StoryboardDetailDialog dialog = new StoryboardDetailDialog();
        Bundle args = new Bundle();
        args.putString(StoryboardDetailDialog.KEY_VIDEO_ID, "5001");
        args.putString(StoryboardDetailDialog.KEY_MID, "1001");
        args.putParcelable(StoryboardDetailDialog.KEY_VIDEO, new VideoDetailBean());
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "storyboard");
        TestApp.idleUntil(() -> dialog.getView() != null
                && AppStart.shownTexts(dialog.getView()).contains("Wide: boats leave the harbour"));
        List<String> shown = AppStart.shownTexts(dialog.getView());
        assertTrue(shown.toString(), shown.contains("Wide: boats leave the harbour"));
        assertTrue(shown.toString(), shown.contains("Close-up: nets on the quay"));
        // the dialog's window is its 550 dp wide
        assertEquals(DensityUtil2.dip2px(host, 550f), dialog.getDialog().getWindow().getAttributes().width);
        assertTrue(shown.toString(), shown.contains("剩余下载次数: 3"));

        // "download all": the stand-in hands out the storyboard's file, which the dialog fetches and offers to share
        dialog.requireView().findViewById(R.id.right).performClick();
        File zip = new File(host.getCacheDir(), "storyboard-5001.zip");
        ShadowApplication app = shadowOf((Application) ApplicationProvider.getApplicationContext());
        TestApp.idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent chooser = app.getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        try (ZipFile file = new ZipFile(zip)) {
            String text = new String(file.getInputStream(file.entries().nextElement()).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("Wide: boats leave the harbour"));
        }
    }
}
