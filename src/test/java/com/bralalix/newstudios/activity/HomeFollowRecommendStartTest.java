package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.main.home.HomeNewFragment;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 10 for someone who follows no one (the sample user 1003), started with the app: the Home tab's Follow page
 * recommends the creators to follow (item_follow_recommend rows). A class of its own: the session listeners of an
 * app started earlier in the same JVM (HomeTabsStartTest's) would see this sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFollowRecommendStartTest {

    @Test
    public void followRecommendsCreatorsToSomeoneFollowingNoOne() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                    "phone", "+86", "13800000003", null, "sample-pass-3", null, null, null, null)).data);
            MainActivity activity = AppStart.startAndConsent();
            View screen = activity.getWindow().getDecorView();
            TabLayout tabs = find(screen, TabLayout.class, "Follow");
            assertNotNull("no Follow tab in " + AppStart.shownTexts(screen), tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (AppStart.shownTexts(tab.view).contains("Follow")) tab.view.performClick();
            }
            TestApp.idleUntil(() -> {
                Fragment page = page(activity.getSupportFragmentManager());
                return page != null && AppStart.shownTexts(page.requireView()).contains("Lina Park");
            });
            List<String> follow = AppStart.shownTexts(page(activity.getSupportFragmentManager()).requireView());
            assertTrue(follow.toString(), follow.contains("Lina Park"));
        } finally {
            backend.shutdown();
        }
    }

    /** The Home tab's Follow page among the fragments under fm. */
    private static Fragment page(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && "home_follow".equals(f.getArguments().getString(HomeNewFragment.VALUE_TAB_CODE))) return f;
            Fragment inner = page(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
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
