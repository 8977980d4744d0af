package com.bralalix.newstudios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.activity.MainActivity;
import com.ns.module.common.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens a user of a 360 by 740 dp phone reaches by touch within three touches of the start, logged out: the
 * Home feed, each bottom tab, the sign-in screen, a work's detail page and its author's profile. On each, every shown
 * control and text has a size, lies on the screen and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {

    @Test
    public void screensNearTheStartAreUsable() throws Exception {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        try {
            MainActivity main = AppStart.startAndConsent();
            View screen = main.getWindow().getDecorView();
            List<String> faults = new ArrayList<>();
            View card = firstCard(screen);
            check("Home", screen, faults);
            check("work detail", started(AppStart.shownText(card, "Client preview (password)")), faults);
            check("author's profile", started(card.findViewById(R.id.avatar_view)), faults);

            int[] tabs = {R.id.navigation_discovery, R.id.navigation_message, R.id.navigation_me, R.id.navigation_academy};
            for (int tab : tabs) {
                screen.findViewById(tab).performClick();
                AppStart.idle(2_000);
                Intent signIn = shadowOf(main.getApplication()).peekNextStartedActivity();
                check(screen.getResources().getResourceEntryName(tab), signIn != null ? started(null) : screen, faults);
            }
            assertEquals(String.join("\n", faults), 0, faults.size());
        } finally {
            backend.shutdown();
        }
    }

    private static void check(String name, View screen, List<String> faults) {
        for (String fault : ScreenCheck.faults(screen)) faults.add(name + ": " + fault);
    }

    /** The first work card of the Home feed, once listed. */
    private static View firstCard(View screen) throws InterruptedException {
        View[] card = new View[1];
        TestApp.idleUntil(() -> (card[0] = AppStart.shownText(screen, "Client preview (password)")) != null);
        View view = card[0];
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Touches view (when given) and starts the screen that touch asks for, as Android does; returns its window's view. */
    private static View started(View view) throws InterruptedException {
        if (view != null) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            view.performClick();
        }
        Intent intent = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        AppStart.idle(2_000);
        return activity.getWindow().getDecorView();
    }
}
