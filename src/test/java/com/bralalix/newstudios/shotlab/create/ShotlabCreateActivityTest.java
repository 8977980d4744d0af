package com.bralalix.newstudios.shotlab.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.result.ShotlabTaskResultActivity;
import com.bralalix.newstudios.shotlab.source.ShotlabSourceSelectActivity;
import com.bralalix.newstudios.shotlab.source.ShotlabSourceSelectItem;
import com.bralalix.newstudios.shotlab.source.ShotlabSourceSelectionViewModel;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.note.image.pick.PickImageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;

/**
 * Job 43, the create screen (/app/shotlab/create) as the Shotlab home's music shortcut opens it: the music
 * page opens beside the image and video pages, and a prompt sent with its generate button makes a task,
 * whose result screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShotlabCreateActivityTest {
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

    /** The video and image pages show a section's label and switch only with the section. */
    @Test
    public void thePagesHideTheSectionsTheirModelLacks() throws Exception {
        ARouter.getInstance().build("/app/shotlab/create").withInt("initial_page", ShotlabCreateActivity.PAGE_VIDEO).navigation();
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        ShotlabCreateActivity screen = Robolectric.buildActivity(ShotlabCreateActivity.class, opened).setup().get();
        View video = AppStart.findFragment(screen.getSupportFragmentManager(), ShotlabVideoCreateFragment.class).requireView();
        TestApp.idleUntil(video.findViewById(R.id.reference_media_label)::isShown);
        assertFalse(video.findViewById(R.id.generate_audio_label).isShown());
        assertFalse(video.findViewById(R.id.smart_storyboard_switch).isShown());
        View image = AppStart.findFragment(screen.getSupportFragmentManager(), ShotlabImageCreateFragment.class).requireView();
        assertFalse(image.findViewById(R.id.camera_label).isShown());
    }

    /** On the source picker, a picked photo's remove control takes it off the selected strip. */
    @Test
    public void aPickedSourceIsTakenOffByItsRemoveControl() throws Exception {
        ShotlabSourceSelectActivity screen = Robolectric.buildActivity(ShotlabSourceSelectActivity.class).setup().get();
        ShotlabSourceSelectionViewModel selection = ReflectionHelpers.getField(screen, "viewModel");
        PickImageData photo = new PickImageData();
        photo.setPath("/sdcard/DCIM/harbour.jpg");
        selection.toggleItem(new ShotlabSourceSelectItem("local:harbour", "image", true, null, null, null, 1920, 1080, photo, null));
        RecyclerView strip = screen.findViewById(R.id.selected_recycler);
        TestApp.idleUntil(() -> strip.getChildCount() > 0);
        strip.getChildAt(0).findViewById(R.id.remove_button).performClick();
        assertTrue(selection.getSelectedItems().getValue().isEmpty());
    }

    @Test
    public void theMusicPageMakesATask() throws Exception {
        ARouter.getInstance().build("/app/shotlab/create").withInt("initial_page", ShotlabCreateActivity.PAGE_MUSIC).navigation();
        Application app = ApplicationProvider.getApplicationContext();
        Intent opened = shadowOf(app).getNextStartedActivity();
        ShotlabCreateActivity screen = Robolectric.buildActivity(ShotlabCreateActivity.class, opened).setup().get();
        ShotlabSoundCreateFragment music = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShotlabSoundCreateFragment) music = (ShotlabSoundCreateFragment) f;
        }
        assertNotNull(music);
        TextView generate = music.requireView().findViewById(R.id.generate_button);
        ((EditText) music.requireView().findViewById(R.id.prompt_edit)).setText("Rain on a tin roof, slow piano");
        TestApp.idleUntil(generate::isEnabled);
        ShadowToast.reset();
        generate.performClick();
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.getTextOfLatestToast() != null);

        assertNotNull("no result screen; toast: " + ShadowToast.getTextOfLatestToast() + "; button: " + generate.getText(), next[0]);
        assertEquals(ShotlabTaskResultActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
