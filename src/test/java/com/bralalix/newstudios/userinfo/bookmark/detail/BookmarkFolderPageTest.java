package com.bralalix.newstudios.userinfo.bookmark.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.recommend.v2.BookmarkRecommendActivity2;
import com.bralalix.newstudios.recommend.v2.BookmarkRecommendInternalFragment;
import com.bralalix.newstudios.userinfo.bookmark.comment.BookmarkCommentFragment;
import com.bralalix.newstudios.bookmark.vote.VoteArticleSubmitDialog;
import com.bralalix.newstudios.bookmark.vote.VoteMyArticle2BookmarkActivity;
import com.ns.module.common.TestApp;
import com.ns.module.common.utils.FavoritesSubscribeRequest;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

/**
 * Bookmark folders (jobs 29, 30), the folder page opened as ActionRouter.openBookmarksDetail opens it
 * (BookmarkDetailContainerActivity, the route /app/bookmarks/detail), with the sample user 1001 signed in: 1002's folder "Night shots",
 * the folder of an event (events.json), shows its name and the sign-up entry; that opens the sign-up
 * screen, where my public work is chosen and sent with a reason; the folder's page then lists it. A folder's
 * comment count (my "References") opens the folder's comments, ready for a comment. The folder recommendation's
 * 最新 and 最热 tabs list the public folders in their orders.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFolderPageTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The folder page as ActionRouter.openBookmarksDetail opens it (the route /app/bookmarks/detail with bookmarks_id). */
    private static Activity openFolder(long folderId) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BookmarkDetailContainerActivity.class);
        intent.putExtra("bookmarks_id", folderId);
        return start(intent);
    }

    private static List<String> texts(Activity page) {
        return AppStart.shownTexts(page.getWindow().getDecorView());
    }

    /** The sign-up reason dialog the sign-up screen's ok opens, once shown. */
    private static VoteArticleSubmitDialog reasonDialog(Activity entry) {
        for (Fragment f : ((FragmentActivity) entry).getSupportFragmentManager().getFragments()) {
            if (f instanceof VoteArticleSubmitDialog && f.getView() != null) return (VoteArticleSubmitDialog) f;
        }
        return null;
    }

    /** The row of the list under view that shows text. */
    private static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppStart.shownTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The comments fragment shown anywhere under the fragment manager, or null. */
    private static BookmarkCommentFragment comments(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof BookmarkCommentFragment) return (BookmarkCommentFragment) f;
            BookmarkCommentFragment inner = comments(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** The folders' names drawn in the list of the folder recommendation's tab of sortType. */
    private static List<String> tab(FragmentActivity page, String sortType) {
        List<String> names = new java.util.ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookmarkRecommendInternalFragment && sortType.equals(f.requireArguments().getString("sort_type"))
                    && f.getView() != null) {
                for (String text : AppStart.shownTexts(f.getView())) {
                    if (text.equals("References") || text.equals("Night shots")) names.add(text);
                }
            }
        }
        return names;
    }

    /** The folder recommendation (/app/bookmarks/recommend): 最新 lists the public folders last edited first, 最热 the most subscribed first. */
    @Test
    public void theRecommendationsLatestAndHottestTabsListTheFolders() throws Exception {
        TestApp.await(FavoritesSubscribeRequest.requestFavoritesSubscribe(9002L, true, "test"));
        FragmentActivity page = (FragmentActivity) start(new Intent(ApplicationProvider.getApplicationContext(), BookmarkRecommendActivity2.class));
        TestApp.idleUntil(() -> tab(page, "latest").size() == 2 && tab(page, "hottest").size() == 2);
        assertEquals(List.of("References", "Night shots"), tab(page, "latest"));   // edited 10 and 8 December 2025
        assertEquals(List.of("Night shots", "References"), tab(page, "hottest"));
    }

    @Test
    public void theFoldersCommentCountOpensItsComments() throws Exception {
        Activity folder = openFolder(9001);
        TestApp.idleUntil(() -> texts(folder).contains("References"));
        folder.findViewById(R.id.comment_count).performClick();
        FragmentManager manager = ((FragmentActivity) folder).getSupportFragmentManager();
        TestApp.idleUntil(() -> comments(manager) != null && comments(manager).getView() != null);

        BookmarkCommentFragment shown = comments(manager);
        assertNotNull(shown);
        List<String> texts = AppStart.shownTexts(shown.getView());
        assertTrue(texts.toString(), texts.contains("说点什么..."));
    }

    /**
     * A folder opened from a folder list (withRelatedContent: the related works and folders load with
     * it) shows; its subscribe button subscribes, and the folder opened again reads subscribed.
     */
    @Test
    public void aFolderOpenedFromAListIsSubscribedFromItsPage() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BookmarkDetailContainerActivity.class);
        intent.putExtra("bookmarks_id", 9002L);
        intent.putExtra("withRelatedContent", true);
        Activity folder = start(intent);
        TestApp.idleUntil(() -> texts(folder).contains("Night shots"));
        assertTrue(texts(folder).toString(), texts(folder).contains("Night shots"));

        View subscribe = folder.findViewById(R.id.bookmark_like);
        assertTrue(AppStart.shownTexts(subscribe).toString(), AppStart.shownTexts(subscribe).contains("订阅"));
        (subscribe.hasOnClickListeners() ? subscribe : ((ViewGroup) subscribe).getChildAt(0)).performClick();
        TestApp.idleUntil(() -> AppStart.shownTexts(subscribe).contains("已订阅"));
        assertTrue(AppStart.shownTexts(subscribe).toString(), AppStart.shownTexts(subscribe).contains("已订阅"));

        Activity again = openFolder(9002);
        TestApp.idleUntil(() -> texts(again).contains("Night shots"));
        assertTrue(AppStart.shownTexts(again.findViewById(R.id.bookmark_like)).contains("已订阅"));
    }

    @Test
    public void theFolderShowsItsNameAndTakesASubmittedWork() throws Exception {
        Activity folder = openFolder(9002);
        TestApp.idleUntil(() -> texts(folder).contains("Night shots"));
        assertTrue(texts(folder).toString(), texts(folder).contains("Night shots"));
        assertFalse(texts(folder).contains("Harbour at Dawn"));

        View submit = folder.findViewById(R.id.toolbar_submit_article_layout);
        assertEquals(View.VISIBLE, folder.findViewById(R.id.toolbar_submit_article_text).getVisibility());
        submit.performClick();
        Intent next = shadowOf(folder).getNextStartedActivity();
        assertEquals(VoteMyArticle2BookmarkActivity.class.getName(), next.getComponent().getClassName());

        Activity entry = start(next);
        View decor = entry.getWindow().getDecorView();
        TestApp.idleUntil(() -> row(decor, "Harbour at Dawn") != null);
        View work = row(decor, "Harbour at Dawn");
        assertNotNull(texts(entry).toString(), work);
        work.performClick();
        entry.findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> reasonDialog(entry) != null);
        View reason = reasonDialog(entry).getView();
        ((EditText) reason.findViewById(R.id.input)).setText("Shot on the night ferry.");
        reason.findViewById(R.id.ok).performClick();
        TestApp.idleUntil(() -> "报名成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("报名成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        Activity again = openFolder(9002);
        TestApp.idleUntil(() -> texts(again).contains("Harbour at Dawn"));
        assertTrue(texts(again).toString(), texts(again).contains("Harbour at Dawn"));
    }
}
