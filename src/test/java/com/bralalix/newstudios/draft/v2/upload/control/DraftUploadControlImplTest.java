package com.bralalix.newstudios.draft.v2.upload.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.VideoDetailFormActivity;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.draft.note.Note2DraftFragment;
import com.bralalix.newstudios.draft.v2.upload.DraftUploadActivity2;
import com.bralalix.newstudios.draft.v2.DraftDataUtil;
import com.bralalix.newstudios.draft.v2.upload.provider.UploadProviderBase;
import com.bralalix.newstudios.draft.v2.upload.provider.UploadProviderImpl;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.LocalNoteDraftBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.ns.module.note.image.pick.PickImageData;
import com.ns.module.note.print.v2.NoteDraftStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 38, saving a video form as a cloud draft as the form screen does, in the app as MainApp
 * starts it: DraftUploadControlImpl.add runs DraftUploader (DRAFT_UPLOAD_PREPARE, the multipart
 * parts, DRAFT_UPLOAD_COMPLETE) and the draft upload list reports the created draft; the row of
 * the Room DAO DraftUploadDao (Robolectric's SQLite) holds the parts sent, and the draft box's
 * loader (DraftDataUtil.loadAllDrafts, DRAFT_LIST) lists the new server draft, whose form publishes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftUploadControlImplTest {
    private BackendServer backend;
    private File video;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.logInSampleUser();
        byte[] bytes = new byte[140_000];  // three parts of the stand-in's 64 KiB
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 17 + 3);
        video = File.createTempFile("draft", ".mp4");
        Files.write(video.toPath(), bytes);
        // Wi-Fi, on the context the upload code's connection helper keeps (the first app's).
        Context context = ReflectionHelpers.getStaticField(NSDownloadConnectionUtils.class, "sContext");
        if (context == null) context = ApplicationProvider.getApplicationContext();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
        video.delete();
    }

    @Test
    public void uploadedDraftIsStoredAndListedInTheDraftBox() throws Exception {
        FormEntity entity = new FormEntity();
        entity.formId = UUID.randomUUID().toString();
        entity.title = "Harbour Rough Cut";
        entity.videoPath = video.getPath();
        entity.mimeType = "video/mp4";
        entity.size = video.length();
        entity.categories = new ArrayList<>();
        // The draft box open on the works tab, as the form screen's save leaves it.
        ActivityController<DraftUploadActivity2> box = Robolectric.buildActivity(DraftUploadActivity2.class).setup();
        AtomicReference<UploadProviderBase.CompletedUpload> completed = new AtomicReference<>();
        UploadProviderImpl.getInstance().doneEvent.on(completed::set);
        DraftUploadControlImpl.getInstance().add("publicCreate", null,
                "{\"title\":\"Harbour Rough Cut\",\"description\":\"first assembly\",\"is_original\":true}", entity);
        UploadItem item = null;
        for (UploadItem i : UploadProviderImpl.getInstance().getItems()) {
            if ("Harbour Rough Cut".equals(i.getTitle())) item = i;
        }
        assertNotNull(item);

        UploadItem queued = item;
        TestApp.idleUntil(() -> completed.get() != null || DraftUploadControlImpl.isFailedWithStatus(queued, queued.getLiveTaskStatus()));
        // The row of the Room DAO keeps the three parts sent.
        String uploadId = item.getUploadId();
        AtomicReference<String> parts = new AtomicReference<>();
        AppTaskExecutor.getIOThreadExecutor().execute(() ->
                parts.set(AppDBImp.getInstance().getDraftUploadDao().getLoadedParts(uploadId, 1001)));
        TestApp.idleUntil(() -> parts.get() != null);
        assertEquals(3, new JSONObject(parts.get()).length());

        // DraftUploader.completeUpload builds DRAFT_UPLOAD_COMPLETE with url() + addJsonField, which
        // MagicApiRequest sends as a GET, so OkHttp3Stack drops the JSON body (uploadNo, parts, form).
        assertNotNull("draft upload failed: " + item.getErrorMessage(), completed.get());
        assertEquals("Harbour Rough Cut", completed.get().draft.getTitle());
        long draftId = completed.get().draft.getDraft_id();

        // The box lists it as the server draft it is, edited just now (not a local draft of 1970).
        View root = box.get().getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Harbour Rough Cut"));
        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Harbour Rough Cut"));
        assertTrue(texts.toString(), texts.contains("刚刚 编辑"));
        assertFalse(texts.toString(), texts.contains("本地草稿"));

        List<DraftData> drafts = TestApp.await(DraftDataUtil.loadAllDrafts());
        DraftData listed = null;
        for (DraftData d : drafts) if (d.isServer() && d.getDraft_id() == draftId) listed = d;
        assertNotNull(listed);
        assertEquals("Harbour Rough Cut", listed.getTitle());
        assertTrue(listed.getModified_at() > 0);

        // The row opens the draft's form (AppRouter.openDraftForm), whose publish sends DRAFT_UPLOAD_2_ARTICLE:
        // a blank title is refused, as the publish route refuses one; with its title the draft becomes a work.
        // ARouter starts screens from the Application it was first initialised with (an earlier test's here): this test's.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                ApplicationProvider.getApplicationContext());
        AppStart.click(root, "Harbour Rough Cut");
        VideoDetailFormActivity form = Robolectric.buildActivity(VideoDetailFormActivity.class,
                shadowOf(box.get()).getNextStartedActivity()).setup().get();
        EditText title = form.findViewById(R.id.form_title_input_text);
        TestApp.idleUntil(() -> "Harbour Rough Cut".contentEquals(title.getText()));
        title.setText(" ");
        ShadowToast.reset();
        form.findViewById(R.id.publish).performClick();
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Give the work a title", ShadowToast.getTextOfLatestToast());
        title.setText("Harbour Final Cut");
        Thread.sleep(1_000);                          // the publish button takes one tap a second
        form.findViewById(R.id.publish).performClick();
        AtomicReference<Intent> work = new AtomicReference<>();
        TestApp.idleUntil(() -> work.updateAndGet(i -> i != null ? i : shadowOf(form).getNextStartedActivity()) != null);
        assertTrue(form.isFinishing());
        assertEquals(VideoDetailActivity2.class.getName(), work.get().getComponent().getClassName());
        box.pause().stop().destroy();
    }

    /** The box's note tab, empty when it opens, lists a note draft saved while the box was away once it comes back. */
    @Test
    public void aNoteDraftSavedWhileTheBoxWasAwayShowsWhenItComesBack() throws Exception {
        NoteDraftStore store = NoteDraftStore.Companion.getInstance(ApplicationProvider.getApplicationContext());
        store.clearAll();
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), DraftUploadActivity2.class)
                .putExtra(DraftUploadActivity2.KEY_SELECT_NOTE, true);
        ActivityController<DraftUploadActivity2> box = Robolectric.buildActivity(DraftUploadActivity2.class, open).setup();
        Fragment notes = null;
        for (Fragment f : box.get().getSupportFragmentManager().getFragments()) if (f instanceof Note2DraftFragment) notes = f;
        View page = notes.requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyView).getVisibility());

        box.pause();
        LocalNoteDraftBean draft = new LocalNoteDraftBean();
        draft.setTitle("Harbour notes");
        store.addDraft(draft);
        box.resume();
        assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.recyclerView).getVisibility());
        store.clearAll();
        box.pause().stop().destroy();
    }

    /** A note card rebound to an image draft with no cover (a related work without one) no longer shows the last draft's picture. */
    @Test
    public void aNoteCardReboundToADraftWithoutACoverDropsTheOldPicture() throws Exception {
        NoteDraftStore store = NoteDraftStore.Companion.getInstance(ApplicationProvider.getApplicationContext());
        store.clearAll();
        File png = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickImageData picture = new PickImageData();
        picture.setPath(png.getPath());
        LocalNoteDraftBean withPicture = new LocalNoteDraftBean();
        withPicture.setImageList(List.of(picture));
        store.addDraft(withPicture);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), DraftUploadActivity2.class)
                .putExtra(DraftUploadActivity2.KEY_SELECT_NOTE, true);
        ActivityController<DraftUploadActivity2> box = Robolectric.buildActivity(DraftUploadActivity2.class, open).setup();
        ImageView[] cover = new ImageView[1];
        for (Fragment f : box.get().getSupportFragmentManager().getFragments())
            if (f instanceof Note2DraftFragment) cover[0] = f.requireView().findViewById(R.id.cover);
        TestApp.idleUntil(() -> !(cover[0].getDrawable() instanceof ColorDrawable) && cover[0].getDrawable() != null);
        Drawable picturesCover = cover[0].getDrawable();
        assertNotNull(picturesCover);
        assertFalse(picturesCover instanceof ColorDrawable);

        box.pause();
        store.clearAll();
        LocalNoteDraftBean withoutCover = new LocalNoteDraftBean();
        withoutCover.setRelateArticleId(7L);
        withoutCover.setRelateArticleName("Harbour at dusk");
        store.addDraft(withoutCover);
        box.resume();
        TestApp.idleUntil(() -> cover[0].getDrawable() != picturesCover);
        assertNotSame(picturesCover, cover[0].getDrawable());
        store.clearAll();
        png.delete();
        box.pause().stop().destroy();
    }
}
