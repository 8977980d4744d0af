package com.bralalix.newstudios.userinfo.contact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 28, contact friends: the screen reads the device's contacts (ContactsReader), uploads them
 * encrypted with the configured secret (ContactUploader, CONTACT_PHONE), then lists the accounts
 * among them (/v2/user/contact/list): one not followed yet and one followed; a number with no account
 * is not listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactFriendsActivityTest {
    private BackendServer backend;

    /** The device's address book: two numbers of sample users (written as people type them), one stranger. */
    public static class DeviceContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"Ada", "138 0000-0004"});
            rows.addRow(new Object[]{"Tomas", "13800000002"});
            rows.addRow(new Object[]{"Plumber", "13900000000"});
            return rows;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** An address book holding only the stranger's number, which no account has. */
    public static class StrangerOnly extends DeviceContacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"Plumber", "13900000000"});
            return rows;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        // MainApp starts the config (AppConfigManager); the upload's secret comes from it.
        AppConfigManager.init(ApplicationProvider.getApplicationContext());
        TestApp.idleUntil(() -> !AppConfigManager.getContactFriendsSecret().isEmpty());
        TestApp.logInSampleUser();
        Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void uploadedContactsListTheirAccounts() throws Exception {
        ContactFriendsActivity screen = Robolectric.buildActivity(ContactFriendsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestApp.idleUntil(() -> {
            List<String> shown = AppStart.shownTexts(list);
            return shown.contains("Ada Novak") && shown.contains("Tomas Reyes");
        });
        List<String> shown = AppStart.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("Ada Novak"));
        assertTrue(shown.toString(), shown.contains("Tomas Reyes"));
        assertFalse(shown.contains("Mei Chen"));
        // Tomas and I follow each other, Ada follows me: their rows' buttons say so (follow_status_v2)
        assertTrue(shown.toString(), shown.contains("互相关注"));
        assertTrue(shown.toString(), shown.contains("回关"));
    }

    /** No contact has an account: the screen shows its empty state (the empty layout it looks up in its state layout). */
    @Test
    public void contactsWithNoAccountShowTheEmptyState() throws Exception {
        Robolectric.buildContentProvider(StrangerOnly.class).create(ContactsContract.AUTHORITY);
        ContactFriendsActivity screen = Robolectric.buildActivity(ContactFriendsActivity.class).setup().get();
        View empty = screen.findViewById(R.id.empty_layout);
        TestApp.idleUntil(empty::isShown);
        assertTrue(empty.isShown());
    }
}
