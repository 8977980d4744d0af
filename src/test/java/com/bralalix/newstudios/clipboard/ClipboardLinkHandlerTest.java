package com.bralalix.newstudios.clipboard;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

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
 * Job 51, a copied work link recognised when the app comes to the foreground: ClipboardLinkHandler
 * finds the work link in the copied text, fetches ARTICLE_DETAIL and shows the work in
 * ArticleResourceDialog. (ClipboardRouter, which hands the text over, is not driven: it drops
 * everything once the privacy consent is given, see the report.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipboardLinkHandlerTest {
    private static final String COPIED = "Look at this one https://www.xinpianchang.com/a5001 from Lina";
    private BackendServer backend;
    private FragmentActivity activity;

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
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void aCopiedWorkLinkOpensTheWorkCard() throws Exception {
        assertTrue(ClipboardLinkHandler.INSTANCE.handleClipboardText(activity, COPIED));

        AtomicReference<ArticleResourceDialog> shown = new AtomicReference<>();
        TestApp.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ArticleResourceDialog && f.getView() != null) shown.set((ArticleResourceDialog) f);
            }
            return shown.get() != null;
        });
        assertTrue(AppStart.shownTexts(shown.get().getView()).contains("Harbour at Dawn"));
    }
}
