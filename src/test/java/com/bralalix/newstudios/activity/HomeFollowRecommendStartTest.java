package com.bralalix.newstudios.activity;

import static org.junit.Assert.assertTrue;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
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
            List<String> follow = HomeTabsStartTest.shownAfterTapping(activity, activity.getWindow().getDecorView(),
                    "Follow", "home_follow", "Lina Park");
            assertTrue(follow.toString(), follow.contains("Lina Park"));
        } finally {
            backend.shutdown();
        }
    }
}
