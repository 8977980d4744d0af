package com.bralalix.newstudios.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.YongPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 51, a copied work link recognised when the app comes to the foreground: ClipboardRouter hands
 * it to ClipboardLinkHandler, which fetches ARTICLE_DETAIL and shows the work in
 * ArticleResourceDialog, and the clipboard is cleared; in the restricted Yong mode a copied link is
 * left alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipboardRouterTest {
    private static final String COPIED = "Look at this one https://www.xinpianchang.com/a5001 from Lina";
    private BackendServer backend;
    private FragmentActivity activity;
    private ClipboardManager clipboard;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
        // the app's hosts are AppCompatActivity screens (the dialogs' lifecycle owner must be one)
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", COPIED));
    }

    @After
    public void tearDown() throws Exception {
        YongPrefs.INSTANCE.setYongEnabled(false);
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private String clipboardText() {
        ClipData clip = clipboard.getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null
                ? "" : clip.getItemAt(0).getText().toString();
    }

    @Test
    public void aCopiedWorkLinkOpensTheWorkCardAndClearsTheClipboard() throws Exception {
        assertTrue(ClipboardRouter.handle(activity, COPIED, true));

        AtomicReference<ArticleResourceDialog> shown = new AtomicReference<>();
        TestApp.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ArticleResourceDialog && f.getView() != null) shown.set((ArticleResourceDialog) f);
            }
            return shown.get() != null;
        });
        assertTrue(AppStart.shownTexts(shown.get().getView()).contains("Harbour at Dawn"));
        assertEquals("", clipboardText());
    }

    @Test
    public void inYongModeACopiedLinkIsLeftAlone() throws Exception {
        YongPrefs.INSTANCE.setYongEnabled(true);

        assertFalse(ClipboardRouter.handle(activity, COPIED, true));
        assertEquals(COPIED, clipboardText());
    }
}
