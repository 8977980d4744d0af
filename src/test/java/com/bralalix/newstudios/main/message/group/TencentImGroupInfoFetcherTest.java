package com.bralalix.newstudios.main.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.HandlerThread;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.main.message.instantmsg.IMException;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.TencentImGroupInfo;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 48, the group card a QR invite shows before joining (GroupQrJoinActivity): IM_GROUP_INFO as
 * TencentImGroupInfoFetcher asks it, for a group just created through GroupChatService; a group the
 * IM service does not hold comes back as "no such group or dismissed".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentImGroupInfoFetcherTest {
    private static boolean imStarted;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        if (!imStarted) {
            HandlerThread worker = new HandlerThread("im-worker");
            worker.start();
            TencentIMManager.getInstance().init(ApplicationProvider.getApplicationContext(), worker);
            imStarted = true;
        }
        TestApp.logInSampleUser();
        TencentIMManager im = TencentIMManager.getInstance();
        im.login2();                                       // as the session's login listener does
        TestApp.idleUntil(() -> im.isLoggedIn() && "1001".equals(im.getLoginUserId()));
    }

    @After
    public void tearDown() throws Exception {
        TestApp.leaveIm();
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    /** The fetcher's answer: {info, error}. */
    private static Object[] fetch(String groupId) throws InterruptedException {
        AtomicReference<Object[]> out = new AtomicReference<>();
        TencentImGroupInfoFetcher.INSTANCE.fetchGroupInfo(groupId, (info, error) -> {
            out.set(new Object[]{info, error});
            return kotlin.Unit.INSTANCE;
        });
        TestApp.idleUntil(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void aCreatedGroupIsDescribedForTheInvitee() throws Exception {
        AtomicReference<String> created = new AtomicReference<>();
        GroupChatService.getInstance().createGroup("Colour grading club", "LUT swaps", null, List.of("1002"),
                (groupId, error) -> created.set(groupId));
        TestApp.idleUntil(() -> created.get() != null);

        Object[] answer = fetch(created.get());
        assertNull(answer[1]);
        TencentImGroupInfo info = (TencentImGroupInfo) answer[0];
        assertEquals("Colour grading club", info.getName());
        assertEquals("1001", info.getOwnerAccount());
        assertEquals(2, info.getMemberNum());
    }

    @Test
    public void aGroupTheImServiceDoesNotHoldIsReportedGone() throws Exception {
        Object[] answer = fetch("@TGS#no-such-group");
        assertNull(answer[0]);
        assertEquals(10010, ((IMException) answer[1]).errorCode);
        assertEquals("群聊不存在或已解散", ((IMException) answer[1]).getMessage());
    }

    @Test
    public void anInviteLinkMadeYesterdayStillOpensItsGroup() {
        // Today's key is tried first; now and then it also ends in valid padding on yesterday's token.
        GroupQrLink link = new GroupQrLink("@TGS#club", System.currentTimeMillis() / 1000 + 3600);
        Date yesterday = new Date(System.currentTimeMillis() - 24 * 3600_000L);
        for (int i = 0; i < 2000; i++) {
            String token = ContactInviteLinkBuilder.INSTANCE.createGroupInviteLink(link, yesterday);
            String url = link.buildQrUri("https://127.0.0.1", token).toString();
            assertEquals(url, link, GroupInviteLinkParser.INSTANCE.parseDefaultHostInvite(url));
        }
    }
}
