package com.bralalix.newstudios.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 58, the questionnaire: QAFormUtil (as MainActivity uses it) asks QA_CHECK and offers the form,
 * walks the answer path picked by the first answer, submits with QA_SUBMIT, and is not offered the
 * form again once answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QAFormUtilTest {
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
        QAFormUtil.getInstance().destroy();
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void answeredFormIsSubmittedAndNotOfferedAgain() throws Exception {
        // the screen the check runs on (MainActivity's place); only its class is read, so it isn't started
        BaseMagicActivity host = Robolectric.buildActivity(BaseMagicActivity.class).get();
        QAFormUtil qa = QAFormUtil.getInstance();
        AtomicBoolean offered = new AtomicBoolean();
        qa.showFormIfNeeded(host, () -> offered.set(true));
        TestApp.idleUntil(offered::get);
        assertTrue(offered.get());

        assertEquals(QAFormUtil.FIRST_QUESTION, qa.getInitPage());
        assertEquals("What do you make most?", qa.getQuestion(QAFormUtil.FIRST_QUESTION).getTitle());
        qa.saveAnswer("film");
        qa.setInitPageAnswer("film");
        assertEquals("question2", qa.getNextPage());   // the "film" path, not the "ad" one
        qa.saveAnswer("short");
        assertNull(qa.getNextPage());
        assertNotNull(TestApp.await(qa.submitAnswers(false)));

        offered.set(false);
        qa.showFormIfNeeded(host, () -> offered.set(true));
        // The app's check is silent, with nothing to wait on: a second request on the same queue
        // serves as the barrier, then the looper runs once more for the check's answer.
        TestApp.await(MagicApiRequest.jsonBuilder().get(ApiConfig.QA_CHECK).promise());
        Thread.sleep(300);
        TestApp.idleUntil(() -> true);
        assertFalse(offered.get());
    }
}
