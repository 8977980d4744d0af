package com.bralalix.newstudios.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.EduVipPayDialogFragment;
import com.ns.module.edu.bean.http.CourseDetailResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 46, online courses: the course page's repository (CourseRepository) reads a paid course that
 * members get free, and learning it through the page's launcher (learnCourse) as a member makes it
 * possessed; a user without membership gets the server's -1803 answer, which opens the VIP pay
 * dialog instead, and the course stays not possessed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseRepositoryTest {
    private BackendServer backend;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    private static CourseDetailResult detail(long courseId) throws InterruptedException {
        return TestApp.await(TestApp.promiseOf(CourseRepository.INSTANCE.fetchCourseDetail(courseId)));
    }

    /** Runs the page's learn launcher; answers whether the course was learned. */
    private boolean learn(long courseId) throws InterruptedException {
        AtomicBoolean learned = new AtomicBoolean();
        AtomicBoolean loading = new AtomicBoolean(true);
        CourseLearnLauncherKt.learnCourse(activity, activity, LifecycleOwnerKt.getLifecycleScope(activity), courseId, false,
                new EduLearnBridge() {
                    @Override public void showLoading() { loading.set(true); }
                    @Override public void hideLoading() { loading.set(false); }
                    @Override public void onCourseLearned() { learned.set(true); }
                });
        TestApp.idleUntil(() -> !loading.get());
        return learned.get();
    }

    @Test
    public void memberLearnsPaidCourseAndPossessesIt() throws Exception {
        BackendServer.makeMember(1001, 365);                // the test's own grant: 1001 is no member otherwise
        TestApp.logInSampleUser();
        CourseDetailResult before = detail(3002);
        assertFalse(before.getSubject().isFree());
        assertTrue(before.getCourse().getProfile().getCan_vip_free_get());
        assertFalse(before.getCourse().getPossessed());
        assertEquals(1, before.getSubject().getChapters().size());

        assertTrue(learn(3002));
        assertTrue(detail(3002).getCourse().getPossessed());
    }

    @Test
    public void nonMemberLearningPaidCourseGetsTheVipPayDialog() throws Exception {
        MagicSession.getInstance().login(TestApp.await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000002", null, "sample-pass-2", null, null, null, null)).data);
        assertFalse(learn(3002));
        TestApp.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(EduVipPayDialogFragment.class.getName()) != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(EduVipPayDialogFragment.class.getName()));
        assertFalse(detail(3002).getCourse().getPossessed());
    }
}
