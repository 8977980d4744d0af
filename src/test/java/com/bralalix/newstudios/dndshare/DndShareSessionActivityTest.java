package com.bralalix.newstudios.dndshare;

import static com.bralalix.newstudios.AppStart.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.bean.DndShareFileItem;
import com.ns.module.common.bean.DndShareLoginData;
import com.ns.module.common.bean.DndSharePage;
import com.ns.module.common.bean.DndShareShareEnvelope;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 45 through the team space's screens (/app/dndshare), as the sample space's owner (1004): the space
 * tab's space opens its folder, which lists its files; the link tab's share link (among my shares) opens
 * the share page, which lists the shared files. The folder's selection bar shares, downloads, copies,
 * moves, renames and deletes; its title bar opens the photo wall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DndShareSessionActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        DndShareSession.clearSession();
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000004", null, "sample-pass-4", null, null, null, null)).data);
        AtomicReference<DndShareLoginData> in = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        DndShareSession.signIn(new DndShareSession.RefreshCallback() {
            @Override public void onSuccess(DndShareLoginData data) { in.set(data); }
            @Override public void onFailure(Throwable error) { failed.set(error); }
        });
        TestApp.idleUntil(() -> in.get() != null || failed.get() != null);
        assertNull(failed.get());
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        DndShareSession.clearSession();
        backend.shutdown();
    }

    @Test
    public void aSpaceAndAShareLinkListTheirFiles() throws Exception {
        DndShareSessionActivity session = Robolectric.buildActivity(DndShareSessionActivity.class).setup().get();
        View root = session.getWindow().getDecorView();
        View folderRoot = day1Folder(session).getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(folderRoot).contains("rain_grade.jpg"));
        assertTrue(AppStart.shownTexts(folderRoot).toString(), AppStart.shownTexts(folderRoot).contains("rain_take1.mp4"));

        session.findViewById(R.id.dndTabLink).performClick();
        session.findViewById(R.id.myShareTabTarget).performClick();   // my shares
        TestApp.idleUntil(() -> shownText(root, "Rain dailies, day 1") != null);
        assertNotNull(AppStart.shownTexts(root).toString(), shownText(root, "Rain dailies, day 1"));
        tap(shownText(root, "Rain dailies, day 1"));
        TestApp.idleUntil(() -> shadowOf(session).peekNextStartedActivity() != null);
        Activity share = startedScreen(session);
        View shareRoot = share.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(shareRoot).contains("rain_grade.jpg"));
        List<String> texts = AppStart.shownTexts(shareRoot);
        assertTrue(texts.toString(), texts.contains("rain_take1.mp4"));
    }

    /** A file tapped in the folder opens its page, which loads the file's info: its name in the title bar. */
    @Test
    public void aFileTappedInTheFolderShowsItsInfo() throws Exception {
        Activity folder = day1Folder();
        tap(shownText(folder.getWindow().getDecorView(), "rain_grade.jpg"));
        View file = startedScreen(folder).getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(file, "rain_grade.jpg") != null);
        assertNotNull(AppStart.shownTexts(file).toString(), shownText(file, "rain_grade.jpg"));
    }

    /**
     * A file selected in a folder is shared from the selection bar: the share sheet opens for it and
     * its password switch gives a password of the four digits the share page takes.
     */
    @Test
    public void aSelectedFileIsSharedWithAPasswordTheSharePageTakes() throws Exception {
        Activity folder = folderWithSelected("rain_take1.mp4");
        TestApp.idleUntil(() -> folder.findViewById(R.id.folderShareSelected).isShown());
        folder.findViewById(R.id.folderShareSelected).performClick();

        Intent opened = shadowOf(folder).peekNextStartedActivity();
        assertNotNull("the share button opened nothing", opened);
        assertEquals(DndShareCreateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getStringArrayListExtra("ids").size());
        DndShareCreateActivity sheet = (DndShareCreateActivity) startedScreen(folder);
        TestApp.idleUntil(() -> ReflectionHelpers.getField(sheet, "shareEnvelope") != null);
        ((CompoundButton) sheet.findViewById(R.id.sharePasswordSwitch)).setChecked(true);
        String password = ((TextView) sheet.findViewById(R.id.sharePassword)).getText().toString();
        assertTrue(password, password.matches("[0-9]{4}"));
    }

    /** The share sheet opens with the share's name, and a name typed while a switch's save is on its way is kept. */
    @Test
    public void aNameTypedWhileASwitchSavesIsKept() throws Exception {
        Activity folder = folderWithSelected("rain_take1.mp4");
        TestApp.idleUntil(() -> folder.findViewById(R.id.folderShareSelected).isShown());
        folder.findViewById(R.id.folderShareSelected).performClick();
        DndShareCreateActivity sheet = (DndShareCreateActivity) startedScreen(folder);
        TestApp.idleUntil(() -> ReflectionHelpers.getField(sheet, "shareEnvelope") != null);
        EditText name = sheet.findViewById(R.id.shareName);
        DndShareShareEnvelope loaded = ReflectionHelpers.getField(sheet, "shareEnvelope");
        assertEquals(loaded.getShare().getName(), name.getText().toString());

        name.requestFocus();
        CompoundButton comments = sheet.findViewById(R.id.shareCommentSwitch);
        comments.setChecked(!comments.isChecked());   // saves the share
        name.setText("Rain take 1, graded");
        TestApp.idleUntil(() -> !(Boolean) ReflectionHelpers.getField(sheet, "saving"));
        assertEquals("Rain take 1, graded", name.getText().toString());
    }

    /** The selection bar's copy puts a copy of the selected file into the folder picked (the space's top). */
    @Test
    public void aSelectedFileIsCopiedIntoThePickedFolder() throws Exception {
        Activity folder = folderWithSelected("rain_take1.mp4");
        folder.findViewById(R.id.folderCopySelected).performClick();
        pickSpaceTop(folder);
        TestApp.idleUntil(() -> storedNames("root").contains("rain_take1.mp4"));
        assertTrue(storedNames("root").toString(), storedNames("root").contains("rain_take1.mp4"));
        assertTrue(storedNames("f-101").contains("rain_take1.mp4"));
    }

    /** The selection bar's move takes the selected file out of its folder into the folder picked (the space's top). */
    @Test
    public void aSelectedFileIsMovedIntoThePickedFolder() throws Exception {
        Activity folder = folderWithSelected("rain_take1.mp4");
        View folderRoot = folder.getWindow().getDecorView();
        folder.findViewById(R.id.folderMoveSelected).performClick();
        pickSpaceTop(folder);
        TestApp.idleUntil(() -> shownText(folderRoot, "rain_take1.mp4") == null);
        assertNull("the moved file is still listed", shownText(folderRoot, "rain_take1.mp4"));
        assertTrue(storedNames("root").toString(), storedNames("root").contains("rain_take1.mp4"));
        assertFalse(storedNames("f-101").contains("rain_take1.mp4"));
    }

    /** The selection bar's download puts the selected file into the transfer list, which opens on its downloads; it ends done. */
    @Test
    public void aSelectedFileIsDownloadedIntoTheTransferList() throws Exception {
        TestApp.mainAppInstance(true);   // the transfer records' database opens on MainApp's context
        // An earlier test's change notice, dropped with its main looper, would leave the transfer manager's
        // once-per-100-ms flag set, so the list would never hear of this download (one looper in the app).
        java.lang.reflect.Field queued = DndShareTransferManager.class.getDeclaredField("changeQueued");
        queued.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) queued.get(null)).set(false);
        // Likewise the records' database, opened once per process: an earlier test's is closed with that test's
        // SQLite connections (or marked unavailable if it opened without MainApp), so this test opens its own.
        org.robolectric.util.ReflectionHelpers.setStaticField(DndShareTransferDb.class, "instance", null);
        ((java.util.concurrent.atomic.AtomicBoolean) org.robolectric.util.ReflectionHelpers.getStaticField(
                DndShareTransferDb.class, "unavailable")).set(false);
        try {
            Activity folder = folderWithSelected("rain_take1.mp4");
            folder.findViewById(R.id.folderDownloadSelected).performClick();
            Intent opened = shadowOf(folder).peekNextStartedActivity();
            assertNotNull("the download button opened nothing", opened);
            assertEquals(DndShareTransferActivity.class.getName(), opened.getComponent().getClassName());
            View transfers = startedScreen(folder).getWindow().getDecorView();
            // The clock runs on, as on a device: a download queued after the list's load reaches the list by the
            // transfer manager's change notice, 100 ms after the change.
            TestApp.idleUntil(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return AppStart.shownTexts(transfers).stream().anyMatch(t -> t.contains("下载完成"));
            });
            assertNotNull(AppStart.shownTexts(transfers).toString(), shownText(transfers, "rain_take1.mp4"));
            assertTrue(AppStart.shownTexts(transfers).toString(),     // the task ends done
                    AppStart.shownTexts(transfers).stream().anyMatch(t -> t.contains("下载完成")));
        } finally {
            TestApp.mainAppInstance(false);
        }
    }

    /** The folder's title-bar photo wall opens the gallery of the folder's images (its one image). */
    @Test
    public void theFolderPhotoWallShowsItsImages() throws Exception {
        Activity folder = day1Folder();
        TextView entry = (TextView) ((ViewGroup) folder.findViewById(R.id.dndToolbarRight)).getChildAt(0);
        assertEquals("照片墙", entry.getText().toString());
        entry.performClick();
        Intent opened = shadowOf(folder).peekNextStartedActivity();
        assertNotNull("the photo wall opened nothing", opened);
        assertEquals(DndShareGalleryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("s-rain", opened.getStringExtra("spaceId"));
        assertEquals("f-101", opened.getStringExtra("folderId"));
        Activity gallery = startedScreen(folder);
        TextView title = gallery.findViewById(R.id.dndToolbarTitle);
        TestApp.idleUntil(() -> "rain_grade.jpg".contentEquals(title.getText()));
        assertEquals("rain_grade.jpg", title.getText().toString());
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.galleryThumbnails)).getAdapter().getItemCount());
    }

    /** The selection bar's rename gives the one selected file the name typed. */
    @Test
    public void aSelectedFileIsRenamedFromTheSelectionBar() throws Exception {
        Activity folder = folderWithSelected("rain_take1.mp4");
        View folderRoot = folder.getWindow().getDecorView();
        folder.findViewById(R.id.folderRenameSelected).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstEditText(sheet).setText("rain_final.mp4");
        tap(shownText(sheet, "确定"));
        TestApp.idleUntil(() -> shownText(folderRoot, "rain_final.mp4") != null);
        assertNotNull("the new name is not shown", shownText(folderRoot, "rain_final.mp4"));
        assertTrue(storedNames("f-101").toString(), storedNames("f-101").contains("rain_final.mp4"));
    }

    /** The selection bar's delete, once confirmed, takes the selected file out of the folder. */
    @Test
    public void aSelectedFileIsDeletedFromTheSelectionBar() throws Exception {
        Activity folder = folderWithSelected("rain_take1.mp4");
        View folderRoot = folder.getWindow().getDecorView();
        folder.findViewById(R.id.folderDeleteSelected).performClick();
        tap(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除"));
        TestApp.idleUntil(() -> shownText(folderRoot, "rain_take1.mp4") == null);
        assertNull("the deleted file is still listed", shownText(folderRoot, "rain_take1.mp4"));
        assertFalse(storedNames("f-101").contains("rain_take1.mp4"));
    }

    /** Once the selection bar's delete has taken the one selected file out, the selection bar closes. */
    @Test
    public void theSelectionBarClosesOnceItsFileIsDeleted() throws Exception {
        Activity folder = folderWithSelected("rain_take1.mp4");
        View folderRoot = folder.getWindow().getDecorView();
        folder.findViewById(R.id.folderDeleteSelected).performClick();
        tap(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除"));
        TestApp.idleUntil(() -> shownText(folderRoot, "rain_take1.mp4") == null);
        assertFalse("the selection bar is still open", folder.findViewById(R.id.folderSelectionActions).isShown());
    }

    /** The sample space's folder Day 1 with the named file selected (its selection bar showing). */
    private static Activity folderWithSelected(String name) throws Exception {
        Activity folder = day1Folder();
        View folderRoot = folder.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(folderRoot, name) != null);
        View row = shownText(folderRoot, name);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.findViewById(R.id.fileListSelect).performClick();
        TestApp.idleUntil(() -> folder.findViewById(R.id.folderSelectionActions).isShown());
        return folder;
    }

    /** The sample space's folder Day 1, opened from the space tab as a user does. */
    private static Activity day1Folder() throws Exception {
        return day1Folder(Robolectric.buildActivity(DndShareSessionActivity.class).setup().get());
    }

    /** The sample space's folder Day 1, opened from the session screen's space tab. */
    private static Activity day1Folder(DndShareSessionActivity session) throws Exception {
        View root = session.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(root, "Rain Study dailies") != null);
        tap(shownText(root, "Rain Study dailies"));
        Activity space = startedScreen(session);
        TestApp.idleUntil(() -> shownText(space.getWindow().getDecorView(), "Day 1") != null);
        tap(shownText(space.getWindow().getDecorView(), "Day 1"));
        Activity folder = startedScreen(space);
        View folderRoot = folder.getWindow().getDecorView();
        TestApp.idleUntil(() -> shownText(folderRoot, "rain_take1.mp4") != null);
        return folder;
    }

    /** In the folder picker the selection bar opened: enters the sample space and confirms its top. */
    private static void pickSpaceTop(Activity folder) throws Exception {
        TestApp.idleUntil(() -> picker(folder) != null);
        View sheet = picker(folder);
        TestApp.idleUntil(() -> shownText(sheet, "Rain Study dailies") != null);
        tap(shownText(sheet, "Rain Study dailies"));
        TestApp.idleUntil(() -> shownText(sheet, "Day 1") != null);
        sheet.findViewById(R.id.selectorConfirm).performClick();
        TestApp.idleUntil(() -> picker(folder) == null);
        assertNull("the picker stayed open", picker(folder));
    }

    private static View picker(Activity folder) {
        Fragment shown = ((FragmentActivity) folder).getSupportFragmentManager()
                .findFragmentByTag(DndShareFolderSelectorActivity.class.getName());
        return shown == null ? null : shown.getView();
    }

    /** The names the backend stand-in keeps in a folder of the sample space, as the app lists them. */
    private static List<String> storedNames(String folderId) {
        AtomicReference<List<String>> names = new AtomicReference<>();
        DndShareRepository.INSTANCE.listFolderFiles("s-rain", folderId, 1, "createAt", "desc", Collections.emptyList(),
                new DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>>() {
                    @Override public void onSuccess(DndSharePage<DndShareFileItem> data) {
                        List<String> found = new ArrayList<>();
                        for (DndShareFileItem item : data.getList()) found.add(item.getName());
                        names.set(found);
                    }
                    @Override public void onFailure(Throwable error) { names.set(Collections.singletonList(String.valueOf(error))); }
                });
        try {
            TestApp.idleUntil(() -> names.get() != null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return names.get();
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen the given one started, built from the Intent Android was asked to start. */
    @SuppressWarnings("unchecked")
    private static Activity startedScreen(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row that holds the view (the nearest parent that takes clicks). */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }
}
