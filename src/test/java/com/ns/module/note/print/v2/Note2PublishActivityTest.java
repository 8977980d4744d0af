package com.ns.module.note.print.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.Note2ListCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.note.NoteApi;
import com.ns.module.note.NoteRepository;
import com.ns.module.note.NoteResources;
import com.ns.module.note.image.pick.PickRequestCodes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import app.route.ActionRouter;

/**
 * Job 40: the publish page opened from the Home "+" sheet takes two pictures from the picker, keeps the note
 * as a draft (NoteDraftStore) and publishes it on the publish tap; the note is then among the user's notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Note2PublishActivityTest {
    private BackendServer backend;
    private ActivityController<Note2PublishActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
        NotePublisher.INSTANCE.getPublishEvent().setValue(null);
        NotePublisher.INSTANCE.getUpdateEvent().setValue(null);
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) page.pause().stop().destroy();
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static Uri picture(String name) throws Exception {
        File file = new File(((Application) ApplicationProvider.getApplicationContext()).getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aNoteWithTwoPicturesPublishesAndIsAmongMyNotes() throws Exception {
        ActionRouter.openNotePublish(false, null, null, null, "首页", "直接发布", null, null);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        page = Robolectric.buildActivity(Note2PublishActivity.class, opened).setup();
        // the system picker's answer to the page's multiple-picture pick
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", picture("one.png"));
        clip.addItem(new ClipData.Item(picture("two.png")));
        picked.setClipData(clip);
        ReflectionHelpers.callInstanceMethod(Activity.class, page.get(), "onActivityResult",
                ClassParameter.from(int.class, PickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_IMAGE),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, picked));
        androidx.recyclerview.widget.RecyclerView pictures = page.get().findViewById(NoteResources.Id.resource_recycler_view);
        TestApp.idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() >= 2);
        page.get().findViewById(NoteResources.Id.publish_bottom).performClick();
        // the publisher starts half a second after the tap (a delayed main-looper post)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        TestApp.idleUntil(() -> {
            NotePublishEventInfo e = NotePublisher.INSTANCE.getPublishEvent().getValue();
            return e != null && e.getSuccess() != null;
        });
        NotePublishEventInfo event = NotePublisher.INSTANCE.getPublishEvent().getValue();
        assertEquals(event.getMessage(), Boolean.TRUE, event.getSuccess());

        boolean mine = false;
        for (Note2ListCardBean card : TestApp.await(TestApp.promiseOf(new NoteRepository().getUserNoteList(1001L, null))).getList()) {
            mine |= card.getNote() != null && event.getNoteId().equals(card.getNote().getId());
        }
        assertTrue(mine);
    }

    /** The add tile's sheet (Note2PublishResourceDialog on BottomShowAdapter): its picture row asks the picker for several pictures. */
    @Test
    public void theAddTilesSheetPicksPictures() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ActionRouter.openNotePublish(false, null, null, null, "首页", "直接发布", null, null);
        page = Robolectric.buildActivity(Note2PublishActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        androidx.recyclerview.widget.RecyclerView pictures = page.get().findViewById(NoteResources.Id.resource_recycler_view);
        TestApp.idleUntil(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Note2PublishResourceDialog sheet = (Note2PublishResourceDialog) page.get().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof Note2PublishResourceDialog).findFirst().orElse(null);
        TextView picture = findText(sheet.requireView(), "图片");
        ((View) picture.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent pick = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }

    /**
     * Editing my own note, opened as the note's menu opens it (NoteShareDialog's edit), after the note was deleted
     * elsewhere: NOTE2_MODIFY answers NOTE_DELETED, and the failed publish closes its loading dialog.
     */
    @Test
    public void aFailedEditPublishClosesItsLoadingDialog() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        long noteId = TestApp.await(new NoteApi().publishNote("text", null, "Night walk", "Tripod left at home.",
                null, 0L, null, 0L)).getNote_id();
        ActionRouter.openNotePublish(false, null, null, null, null, null, noteId, 2);
        page = Robolectric.buildActivity(Note2PublishActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TextView title = page.get().findViewById(com.ns.module.note.R.id.title);
        TestApp.idleUntil(() -> "Night walk".contentEquals(title.getText()));   // the note's form bound
        assertEquals("Night walk", title.getText().toString());
        TestApp.await(TestApp.promiseOf(new NoteApi().deleteNote(noteId)));   // deleted meanwhile, from elsewhere

        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", picture("three.png")));
        ReflectionHelpers.callInstanceMethod(Activity.class, page.get(), "onActivityResult",
                ClassParameter.from(int.class, PickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_IMAGE),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, picked));
        androidx.recyclerview.widget.RecyclerView pictures = page.get().findViewById(NoteResources.Id.resource_recycler_view);
        TestApp.idleUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() >= 2);
        Dialog pageLoading = ShadowDialog.getLatestDialog();
        AtomicReference<NotePublishEventInfo> ended = new AtomicReference<>();
        androidx.lifecycle.Observer<NotePublishEventInfo> watch = e -> {
            if (e != null && e.getSuccess() != null && ended.get() == null) ended.set(e);
        };
        NotePublisher.INSTANCE.getUpdateEvent().observeForever(watch);
        try {
            page.get().findViewById(NoteResources.Id.publish_bottom).performClick();
            // the publish check answered, the edit goes out under its loading dialog half a second later
            TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != pageLoading);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            TestApp.idleUntil(() -> ended.get() != null);
        } finally {
            NotePublisher.INSTANCE.getUpdateEvent().removeObserver(watch);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no end of the edit's publish", ended.get() != null);
        assertEquals(Boolean.FALSE, ended.get().getSuccess());
        assertEquals("This note was deleted", ended.get().getMessage());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(pageLoading, loading);
        assertFalse(loading.isShowing());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
