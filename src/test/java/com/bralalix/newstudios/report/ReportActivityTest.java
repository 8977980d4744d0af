package com.bralalix.newstudios.report;

import static com.bralalix.newstudios.AppStart.click;
import static com.bralalix.newstudios.AppStart.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/**
 * Job 57, reporting a work: the report screen (ReportActivity, as AppRouter.openReport opens it) sends
 * its preselected reason to REPORT and closes with the success tip; the same user reporting the same
 * work again is refused by the server, and the screen shows that refusal and stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportActivityTest {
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

    /** Opens the report screen for work 5002 and taps the commit button; answers the screen once the request settled. */
    private static ReportActivity reportWork(String workId) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReportActivity.class)
                .putExtra(ReportActivity.RESOURCE_TYPE, ReportActivity.VIDEO_TYPE)
                .putExtra(ReportActivity.RESOURCE_ID, workId)
                .putExtra(ReportActivity.RESOURCE_TITLE, "Night Market Lights");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ShadowToast.reset();
        screen.findViewById(R.id.report_commit).performClick();
        TestApp.idleUntil(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void aReportIsSentAndTheScreenClosesWithTheSuccessTip() throws Exception {
        ReportActivity screen = reportWork("5002");
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.report_success_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtherReasonWithNoTextAsksForItAndSendsNothing() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReportActivity.class)
                .putExtra(ReportActivity.RESOURCE_TYPE, ReportActivity.VIDEO_TYPE)
                .putExtra(ReportActivity.RESOURCE_ID, "5002")
                .putExtra(ReportActivity.RESOURCE_TITLE, "Night Market Lights");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        View list = screen.findViewById(R.id.report_recyclerView);
        TestApp.idleUntil(() -> shownText(list, "Other") != null);
        click(list, "Other");
        ShadowToast.reset();
        screen.findViewById(R.id.report_commit).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.report_input_hint_other), ShadowToast.getTextOfLatestToast());
        assertTrue(reportWork("5002").isFinishing());   // nothing was sent: the first report of it goes through
    }

    @Test
    public void reportingTheSameWorkAgainShowsTheRefusalAndStaysOpen() throws Exception {
        assertTrue(reportWork("5002").isFinishing());
        ReportActivity again = reportWork("5002");
        assertFalse(again.isFinishing());
        assertEquals("You have already reported this", ShadowToast.getTextOfLatestToast());
    }
}
