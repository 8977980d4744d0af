package com.bralalix.newstudios.main.message.v3;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.MessageRemindingActivity;
import com.bralalix.newstudios.videodetail.comment.CommentDialog2;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ArticleRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.List;

/**
 * Job 49, the comments-and-@ and likes reminder lists (MESSAGE_REMINDING) as the /app/message/reminding2
 * screen shows them, the new fans as the /app/message/reminding screen shows them, and a reply written from a reminder's quick-reply button (CommentDialog2, COMMENT_SEND)
 * reaching the commenter's own list as a reply to their comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageRemindingV3ActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static void logIn(String phone, String password) throws InterruptedException {
        MagicSession.getInstance().logout();
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", phone, null, password, null, null, null, null)).data);
    }

    /** Opens the reminder list as ActionRouter.openRemindingV2 does and waits for its rows. */
    private static MessageRemindingV3Activity openReminders() throws InterruptedException {
        return openReminders("comment_and_at");
    }

    private static MessageRemindingV3Activity openReminders(String type) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MessageRemindingV3Activity.class)
                .putExtra("type", type);
        MessageRemindingV3Activity screen = Robolectric.buildActivity(MessageRemindingV3Activity.class, intent).setup().get();
        RecyclerView list = screen.refreshLayout.getLoadMoreRecyclerView();
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return screen;
    }

    /** Whether a row under view starts with the name (a follow row reads "name action"). */
    private static boolean shows(View view, String name) {
        for (String t : AppStart.shownTexts(view)) if (t.startsWith(name)) return true;
        return false;
    }

    private static List<String> texts(MessageRemindingV3Activity screen) {
        return AppStart.shownTexts(screen.refreshLayout.getLoadMoreRecyclerView());
    }

    @Test
    public void anotherUsersCommentOnMyWorkIsListed() throws Exception {
        logIn("13800000001", "sample-pass-1");          // 1001, author of "Harbour at Dawn"
        List<String> shown = texts(openReminders());
        assertTrue(shown.toString(), shown.contains("Tomas Reyes"));
        assertTrue(shown.toString(), shown.contains("评论了你的作品"));
        assertTrue(shown.toString(), shown.contains("Lovely light on the water."));
    }

    @Test
    public void anotherUsersLikeOfMyWorkIsListed() throws Exception {
        logIn("13800000002", "sample-pass-2");          // 1002 likes 1001's "Harbour at Dawn"
        TestApp.await(ArticleRequests.setArticleLiked("5001", true, null, "test"));
        logIn("13800000001", "sample-pass-1");
        List<String> shown = texts(openReminders("like_and_collect"));
        assertTrue(shown.toString(), shown.contains("Tomas Reyes"));
        assertTrue(shown.toString(), shown.contains("喜欢了你的作品"));
        assertTrue(shown.toString(), shown.contains("刚刚"));   // when it was liked
    }

    @Test
    public void myNewFansAreListed() throws Exception {
        logIn("13800000001", "sample-pass-1");          // 1001, followed by 1002 and 1004
        // as ActionRouter.openReminding("new_fans") opens the reminder list from the message tab
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MessageRemindingActivity.class)
                .putExtra("type", "new_fans");
        MessageRemindingActivity screen = Robolectric.buildActivity(MessageRemindingActivity.class, intent).setup().get();
        View decor = screen.getWindow().getDecorView();
        TestApp.idleUntil(() -> shows(decor, "Ada Novak"));
        assertTrue(AppStart.shownTexts(decor).toString(), shows(decor, "Ada Novak") && shows(decor, "Tomas Reyes"));
        // each row with when that fan followed (users.json followed_at)
        assertTrue(AppStart.shownTexts(decor).toString(), AppStart.shownTexts(decor).contains(CommonUtils.formatRelativeDate(1765320000L)));
    }

    @Test
    public void aQuickReplyReachesTheCommentersListAsAReplyToTheirComment() throws Exception {
        logIn("13800000001", "sample-pass-1");
        MessageRemindingV3Activity screen = openReminders();
        View row = screen.refreshLayout.getLoadMoreRecyclerView().getChildAt(0);
        row.findViewById(R.id.fast_reply).performClick();
        CommentDialog2 dialog = (CommentDialog2) ShadowDialog.getLatestDialog();
        dialog.onSendClick("The tide was perfect that morning.");
        TestApp.idleUntil(() -> !dialog.isShowing());

        logIn("13800000002", "sample-pass-2");          // 1002, who wrote the comment
        List<String> shown = texts(openReminders());
        assertTrue(shown.toString(), shown.contains("The tide was perfect that morning."));
        assertTrue(shown.toString(), shown.contains("回复了你的评论"));
    }
}
