package com.bralalix.newstudios.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.videodetail.team.TeamCreatorApi;
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleProps;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.TeamAddCreatorBean;
import com.ns.module.common.bean.TeamAddUserBean;
import com.ns.module.common.bean.TeamCreatorRoleBean;
import com.ns.module.common.http.MagicSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * Job 15, a credit invite on another author's work: user 1003 invites the sample user onto the credits of their work
 * "Paper Birds" (as their work screen's invite sends it); signed in as the sample user, the Message tab's
 * credits entry lists the invitation, which the user declines there; the list opened again shows it declined.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabCreditInviteStartTest {

    @Test
    public void anotherAuthorsInviteIsDeclinedFromTheMessageTab() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                    "phone", "+86", "13800000003", null, "sample-pass-3", null, null, null, null)).data);
            TeamAddCreatorBean me = new TeamAddCreatorBean(new TeamAddUserBean(1001L, "Lina Park", null, null, null), null);
            TestApp.await(TestApp.promiseOf(TeamCreatorApi.INSTANCE.inviteCreators(Collections.singletonList(
                    new TeamCreatorRoleProps(me, "5003", false, Collections.singletonList(new TeamCreatorRoleBean(3L, "Editor")),
                            false, null)))));
            MagicSession.getInstance().logout();

            MainActivity main = AppStart.startSignedIn();
            main.findViewById(R.id.navigation_message).performClick();
            TestApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MessageFragment") != null);
            View tab = main.getSupportFragmentManager().findFragmentByTag("MessageFragment").requireView();
            String credits = main.getString(R.string.message_tdsq);
            TestApp.idleUntil(() -> AppStart.shownTexts(tab).contains(credits));
            MessageTabChatStartTest.findText(tab, credits).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(MessageRemindingActivity.class.getName(), started.getComponent().getClassName());

            View page = Robolectric.buildActivity(MessageRemindingActivity.class, started).setup().get().getWindow().getDecorView();
            String decline = main.getString(R.string.message_team_decline);
            String declined = main.getString(R.string.message_team_declined);
            TestApp.idleUntil(() -> AppStart.shownTexts(page).contains(decline));
            List<String> texts = AppStart.shownTexts(page);
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Mei Chen") && t.contains("Paper Birds")));
            MessageTabChatStartTest.findText(page, decline).performClick();
            TestApp.idleUntil(() -> AppStart.shownTexts(page).contains(declined));
            assertFalse(AppStart.shownTexts(page).contains(decline));

            View again = Robolectric.buildActivity(MessageRemindingActivity.class, started).setup().get().getWindow().getDecorView();
            TestApp.idleUntil(() -> AppStart.shownTexts(again).contains(declined));
            texts = AppStart.shownTexts(again);
            assertTrue(texts.toString(), texts.contains(declined));
            assertFalse(texts.toString(), texts.contains(decline));
        } finally {
            backend.shutdown();
        }
    }
}
