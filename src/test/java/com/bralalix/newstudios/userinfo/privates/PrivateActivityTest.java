package com.bralalix.newstudios.userinfo.privates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.ShareSettingActivity;
import com.bralalix.newstudios.form.VideoDetailFormActivity;
import com.bralalix.newstudios.transport.upload.core.video.ArticleFormApi;
import com.bralalix.newstudios.views.PrivateVideoShareSettingDialogFragment;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.FormRequestData;
import com.ns.module.common.bean.PrivateShareStatusBean;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Private space (job 20), PrivateActivity opened for the sample user 1001 as AppRouter.openPrivateProfile
 * opens it: it lists her private work only (ARTICLES type=private); its "make public" action passes the
 * publish check (createPrivateVideo) and the edit check and opens the work's edit form; the form's edit
 * (ARTICLE_EDIT_ARTICLE, is_private) takes the work out of the private space, and another puts it back; its
 * share action shares the work (ARTICLE_PRIVATE_SHARE_STATUS, the share setting page's ARTICLE_SHARE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateActivityTest {
    private BackendServer backend;
    /** The screens opened, closed again after the test (their view models stop listening to the session). */
    private final List<org.robolectric.android.controller.ActivityController<PrivateActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.mainAppInstance(true);
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        for (org.robolectric.android.controller.ActivityController<PrivateActivity> screen : opened) screen.pause().stop().destroy();
        MagicSession.getInstance().logout();
        TestApp.mainAppInstance(false);
        backend.shutdown();
    }

    private PrivateActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrivateActivity.class);
        intent.putExtra(PrivateActivity.INTENT_USER_ID, 1001L);
        opened.add(Robolectric.buildActivity(PrivateActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    private static List<String> shownOnceLoaded(PrivateActivity page) throws InterruptedException {
        TestApp.idleUntil(page::isDataValidSinceLastCalled);  // the first page answered: the storage header and works, or none
        return AppStart.shownTexts(page.getWindow().getDecorView());
    }

    private static void setPrivate(long workId, String title, boolean isPrivate) throws InterruptedException {
        FormRequestData form = new FormRequestData();
        form.setTitle(title);
        form.setIs_private(isPrivate);
        TestApp.await(ArticleFormApi.editArticle(workId, form));
    }

    @Test
    public void aWorkTurnsPublicAndPrivateAgain() throws Exception {
        PrivateActivity page = open();
        List<String> shown = shownOnceLoaded(page);
        assertTrue(shown.toString(), shown.contains("Draft cut (private)"));
        assertFalse(shown.contains("Harbour at Dawn"));  // public

        page.onPrivateVideoAction(5005, 1);
        TestApp.idleUntil(() -> shadowOf((Application) ApplicationProvider.getApplicationContext()).peekNextStartedActivity() != null);
        Intent form = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(VideoDetailFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(5005L, form.getLongExtra("article_id", 0));
        // the form opened from it: the description row holds its value in the form's grid; a row the
        // private form does not list is hidden with its switch
        org.robolectric.android.controller.ActivityController<VideoDetailFormActivity> formScreen =
                Robolectric.buildActivity(VideoDetailFormActivity.class, form).setup();
        View formRoot = formScreen.get().getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownText(formRoot, "Work in progress.") != null);
        View description = AppStart.shownText(formRoot, "Work in progress.");
        assertEquals(formRoot.findViewById(R.id.form_description_layout), description.getParent());
        assertEquals(formRoot.findViewById(R.id.form_option_container), ((View) description.getParent()).getParent());
        assertFalse(formRoot.findViewById(R.id.origin_switch).isShown());
        formScreen.pause().stop().destroy();

        setPrivate(5005, "Draft cut (private)", false);
        assertFalse(shownOnceLoaded(open()).contains("Draft cut (private)"));

        setPrivate(5005, "Draft cut (private)", true);
        assertTrue(shownOnceLoaded(open()).contains("Draft cut (private)"));
    }

    /** The row's share action: the share settings list, "allow watch", and the share setting page's OK with a watermark share the work. */
    @Test
    public void aPrivateWorkIsSharedFromItsRow() throws Exception {
        PrivateActivity page = open();
        shownOnceLoaded(page);
        page.onPrivateVideoAction(5005, 4);
        TestApp.idleUntil(() -> shareSettings(page) != null && shareSettings(page).getView() != null);
        View list = shareSettings(page).requireView();
        AppStart.click(list, "Allow watch");
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareSettingActivity.class.getName(), opened.getComponent().getClassName());
        ShareSettingActivity setting = Robolectric.buildActivity(ShareSettingActivity.class, opened).setup().get();
        CompoundButton watermark = setting.findViewById(R.id.add_static_watermark_switch);
        watermark.setChecked(false);  // off, the watermark's text and the system watermark's switch go with it
        assertFalse(setting.findViewById(R.id.watermark_input_edit_text).isShown());
        assertFalse(setting.findViewById(R.id.hide_system_watermark_switch).isShown());
        watermark.setChecked(true);
        ((EditText) setting.findViewById(R.id.watermark_input_edit_text)).setText("Lina");  // the watermark, on by default
        setting.findViewById(R.id.ok).performClick();
        TestApp.idleUntil(setting::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), setting.isFinishing());
        PrivateShareStatusBean status = TestApp.await(ArticleRequests.getPrivateShareStatus(5005)).data;
        assertEquals("allow_watch", status.getShare_status());
        assertEquals("Lina", status.getWatermark_text());
    }

    private static PrivateVideoShareSettingDialogFragment shareSettings(PrivateActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivateVideoShareSettingDialogFragment) return (PrivateVideoShareSettingDialogFragment) f;
        }
        return null;
    }
}
