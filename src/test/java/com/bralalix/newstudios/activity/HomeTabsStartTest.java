package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.HomeNewFragment;
import com.bralalix.newstudios.main.home.follow.FollowFragment;
import com.google.android.material.tabs.TabLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 10, the Home tab started with the app and the sample user 1001 signed in: the Follow tab is
 * there, and each tab tapped lists its works: Follow the works of the people 1001 follows (newest
 * first, a card's cover at a height and each count once), Hot the most liked first, Selection only
 * the selected works; a page the pager dropped lists
 * its works again when its tab is tapped anew. Follow pulled down to refresh lists its works in one list, in
 * place of the old one, and its mutual filter then shows its own list alone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsStartTest {

    @Test
    public void followHotAndSelectionListTheirWorks() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MainActivity activity = AppStart.startSignedIn();
            View screen = activity.getWindow().getDecorView();

            List<String> follow = shownAfterTapping(activity, screen, "Follow", "home_follow", "Client preview (password)");
            assertTrue(follow.toString(), follow.contains("Client preview (password)"));  // by 1002, followed
            // Its card shows the cover at a height and each count once, in its own tap area with no second label.
            View card = AppStart.shownText(screen, "Client preview (password)");
            while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
            assertTrue(card.findViewById(R.id.cover_container).getHeight() > 0);
            for (int[] row : new int[][]{{R.id.comment, R.id.comment_text}, {R.id.like, R.id.like_text}, {R.id.share, R.id.share_text}}) {
                String count = ((TextView) card.findViewById(row[1])).getText().toString();
                assertEquals(List.of(count), AppStart.shownTexts(card.findViewById(row[0])));
                assertEquals(1, Collections.frequency(AppStart.shownTexts(card), count));
            }

            FollowFragment followPage = follow(activity.getSupportFragmentManager());
            assertNotNull(followPage);
            Fragment firstList = lists(followPage).get(0);
            ((MagicRefreshLayout) followPage.requireView().findViewById(R.id.followRefreshLayout)).onRefresh();  // pulled
            TestApp.idleUntil(() -> !lists(followPage).isEmpty() && !lists(followPage).contains(firstList));
            assertEquals(1, lists(followPage).size());
            followPage.requireView().findViewById(R.id.filter_follow_each_other).performClick();
            TestApp.idleUntil(() -> lists(followPage).size() == 1
                    && FollowFragment.FollowType.TYPE_FOLLOW_EACH_OTHER.equals(lists(followPage).get(0).getTag()));
            assertEquals(1, lists(followPage).size());
            assertEquals(FollowFragment.FollowType.TYPE_FOLLOW_EACH_OTHER, lists(followPage).get(0).getTag());
            followPage.requireView().findViewById(R.id.filter_all).performClick();   // back to All
            TestApp.idleUntil(() -> lists(followPage).size() == 1
                    && FollowFragment.FollowType.TYPE_ALL.equals(lists(followPage).get(0).getTag()));

            List<String> hot = shownAfterTapping(activity, screen, "Hot", "home_hot", "Night Market Lights");
            assertTrue(hot.toString(), hot.contains("Night Market Lights"));

            List<String> selection = shownAfterTapping(activity, screen, "Selection", "home_selection", "Paper Birds (motion study)");
            assertTrue(selection.toString(), selection.contains("Paper Birds (motion study)"));
            assertFalse(selection.contains("Night Market Lights"));  // not selected

            // Back to pages the pager dropped: each comes back from its saved state and lists its works again.
            follow = shownAfterTapping(activity, screen, "Follow", "home_follow", "Client preview (password)");
            assertTrue(follow.toString(), follow.contains("Client preview (password)"));
            selection = shownAfterTapping(activity, screen, "Selection", "home_selection", "Paper Birds (motion study)");
            assertTrue(selection.toString(), selection.contains("Paper Birds (motion study)"));
        } finally {
            MagicSession.getInstance().logout();
            backend.shutdown();
        }
    }

    /** Taps the Home tab titled title and answers the texts its page shows once expected is among them. */
    static List<String> shownAfterTapping(MainActivity activity, View screen, String title, String tabCode,
                                          String expected) throws InterruptedException {
        TabLayout tabs = find(screen, TabLayout.class, title);
        assertNotNull("no tab " + title + " in " + AppStart.shownTexts(screen), tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (AppStart.shownTexts(tab.view).contains(title)) tab.view.performClick();
        }
        TestApp.idleUntil(() -> {
            Fragment page = page(activity.getSupportFragmentManager(), tabCode);
            return page != null && AppStart.shownTexts(page.requireView()).contains(expected);
        });
        Fragment page = page(activity.getSupportFragmentManager(), tabCode);
        assertNotNull("no page " + tabCode, page);
        return AppStart.shownTexts(page.requireView());
    }

    /** The Home tab's page whose tab code is tabCode, among the fragments under fm. */
    private static Fragment page(FragmentManager fm, String tabCode) {
        for (Fragment f : fm.getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && tabCode.equals(f.getArguments().getString(HomeNewFragment.VALUE_TAB_CODE))) return f;
            Fragment inner = page(f.getChildFragmentManager(), tabCode);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The Follow page among the fragments under fm. */
    private static FollowFragment follow(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FollowFragment) return (FollowFragment) f;
            FollowFragment inner = follow(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** The lists the Follow page holds in its filter container (one per filter shown). */
    private static List<Fragment> lists(FollowFragment followPage) {
        List<Fragment> lists = new ArrayList<>();
        for (Fragment f : followPage.getChildFragmentManager().getFragments()) {
            if (f.getId() == R.id.follow_filter_container) lists.add(f);
        }
        return lists;
    }

    /** The first view of type under view that shows text. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && AppStart.shownTexts(view).contains(text)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
