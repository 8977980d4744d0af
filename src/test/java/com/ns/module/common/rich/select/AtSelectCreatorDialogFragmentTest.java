package com.ns.module.common.rich.select;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.common.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/** The @ picker (AtSelectCreatorDialogFragment): its recommended creators, shown again after a rotation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AtSelectCreatorDialogFragmentTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private static int recommended(ActivityController<AppCompatActivity> host) {
        Fragment dialog = host.get().getSupportFragmentManager().findFragmentByTag("at");
        if (dialog == null || dialog.getView() == null) return 0;
        RecyclerView list = dialog.getView().findViewById(R.id.recommend_creators);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Rotated once the recommendations are in: shown again, without the main thread's uncaught exception (a crash on a phone). */
    @Test
    public void recommendedCreatorsAreShownAgainAfterRotation() throws Exception {
        AtomicReference<Throwable> crashed = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashed.set(e));
        try {
            ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
            new AtSelectCreatorDialogFragment().show(host.get().getSupportFragmentManager(), "at");
            TestApp.idleUntil(() -> recommended(host) > 0);
            host.recreate();
            TestApp.idleUntil(() -> recommended(host) > 0);
            assertNull(crashed.get());
            assertTrue(recommended(host) > 0);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }
}
