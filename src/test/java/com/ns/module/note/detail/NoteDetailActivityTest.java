package com.ns.module.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.note.NoteApi;
import com.ns.module.note.databinding.NoteDetailContentLayoutBinding;
import com.ns.module.note.detail.holder.NoteDetailContentHolder;
import com.ns.module.note.detail.holder.NoteDetailImagesHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import app.route.ActionRouter;

/**
 * Job 41, an image note's page (/note/detail) opened as a note link or card opens a note that is not a
 * video (ActionRouter.openNoteDetailAuto): the note's title, text and author; on the author's own note the
 * toolbar's more button opens the note's menu, whose delete deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteDetailActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void aNoteShowsItsTextAndAuthor() throws Exception {
        ActionRouter.openNoteDetailAuto(7001L, null, false, null, "test");
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull(opened);
        NoteDetailActivity page = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Lens notes"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Testing a 35mm at night: less grain than expected."));
        assertTrue(texts.toString(), texts.toString().contains("Tomas Reyes"));
    }

    /** Jobs 40, 41: on my own note the toolbar's more button opens the note's menu, whose delete (confirmed) deletes it. */
    @Test
    public void myNotesMenuDeletesIt() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);  // 1002 wrote 7001
        try {
            ActionRouter.openNoteDetailAuto(7001L, null, false, null, "test");
            Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            NoteDetailActivity page = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
            View root = page.getWindow().getDecorView();
            TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Lens notes"));
            page.findViewById(R.id.note2_detail_share).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertNotNull(menu);
            View delete = menu.findViewById(R.id.dialog_delete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            assertNull(AppStart.shownText(menu.getWindow().getDecorView(), page.getString(R.string.top)));  // NoteShareUtil hides pin to top
            delete.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            long until = System.currentTimeMillis() + 2_000;
            TestApp.idleUntil(() -> System.currentTimeMillis() > until);
            assertNotNull(TestApp.awaitFailure(TestApp.promiseOf(new NoteApi().getNoteDetail(7001L))));
        } finally {
            MagicSession.getInstance().logout();
        }
    }

    /** Job 41: a note's picture grid keeps its spacing once it is on screen. */
    @Test
    public void aShownPictureGridKeepsItsSpacing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NoteDetailAdapter adapter = new NoteDetailAdapter();
        adapter.addGroup(NoteDetailAdapter.SEGMENT_DETAIL_TYPE).addItem(NoteDetailAdapter.IMAGES, Arrays.asList("https://example.com/a.jpg"));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 740);
        NoteDetailImagesHolder holder = (NoteDetailImagesHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(1, holder.getBinding().imageContainer.getItemDecorationCount());
    }

    /** Job 41: a note that only relates to an article (no pictures, title or text) reads 转发了手记. */
    @Test
    public void aNoteOnlyRelatingAnArticleShowsTheForwardText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoteDetailContentLayoutBinding binding = NoteDetailContentLayoutBinding.inflate(LayoutInflater.from(activity));
        NoteDetailBean note = new NoteDetailBean();
        note.setRelate_article_status(1);
        new NoteDetailContentHolder(binding).onBindData(0, note);
        assertEquals(View.VISIBLE, binding.content.getVisibility());
        assertEquals("转发了手记", binding.content.getText().toString());
    }
}
