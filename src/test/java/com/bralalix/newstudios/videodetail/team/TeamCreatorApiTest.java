package com.bralalix.newstudios.videodetail.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleProps;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.TeamAddCreatorBean;
import com.ns.module.common.bean.TeamCreatorRoleBean;
import com.ns.module.common.bean.TeamInviteResult;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * Job 15, inviting a creator into a work's credits as TeamAddCreatorDialogFragment does: the search
 * (TeamAddCreatorVM) finds the creator not invited, TeamCreatorApi.inviteCreators sends the invite
 * and answers its id, and the same search then shows the creator as inviting. Inviting onto a work
 * the user did not make is refused with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamCreatorApiTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        TestApp.logInSampleUser();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static TeamAddCreatorBean search(String name, String workId) throws InterruptedException {
        TeamAddCreatorVM model = new TeamAddCreatorVM();
        model.refresh(name, workId);
        TestApp.idleUntil(() -> model.getRefreshData().getValue() != null);
        List<TeamAddCreatorBean> found = model.getRefreshData().getValue();
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static TeamCreatorRoleProps creditFor(TeamAddCreatorBean creator, String workId) {
        return new TeamCreatorRoleProps(creator, workId, false,
                Collections.singletonList(new TeamCreatorRoleBean(3L, "Editor")), false, null);
    }

    @Test
    public void invitedCreatorIsFoundAsInviting() throws Exception {
        TeamAddCreatorBean ada = search("ada", "5001");
        assertEquals(1004L, (long) ada.getUser_info().getId());
        assertEquals(TeamAddCreatorBean.NOT_INVITED, ada.getIntvite_status());

        TeamInviteResult result = TestApp.await(TestApp.promiseOf(
                TeamCreatorApi.INSTANCE.inviteCreators(Collections.singletonList(creditFor(ada, "5001")))));
        assertEquals(1, result.getIds().size());
        assertEquals(TeamAddCreatorBean.INVITING, search("ada", "5001").getIntvite_status());
    }

    @Test
    public void invitingOnAnotherAuthorsWorkIsRefused() throws Exception {
        TeamAddCreatorBean ada = search("ada", "5002");
        Exception e = TestApp.awaitFailure(TestApp.promiseOf(
                TeamCreatorApi.INSTANCE.inviteCreators(Collections.singletonList(creditFor(ada, "5002")))));
        assertNotNull(e);
        assertEquals("TEAM_NOT_AUTHOR", ((MagicException) e).getCode());
        assertEquals(TeamAddCreatorBean.NOT_INVITED, search("ada", "5002").getIntvite_status());
    }
}
