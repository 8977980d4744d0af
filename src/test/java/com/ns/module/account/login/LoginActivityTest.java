package com.ns.module.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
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

import java.nio.file.Paths;
import java.util.List;

/**
 * Jobs 3 and 4 on the login screen (/account/login_normal): a mainland phone and its password log in
 * without a region picked by hand (the region starts at +86), and the region picker it opens lists the
 * regions by name with their calling codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {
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

    @Test
    public void aMainlandPhoneLogsInWithoutPickingARegion() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.switchLogin).performClick();   // to the password login
        ((EditText) screen.findViewById(R.id.phone_editext)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.login_password_or_code)).setText("sample-pass-1");
        screen.findViewById(R.id.login).performClick();
        TestApp.idleUntil(() -> MagicSession.getInstance().isLoggedIn());

        assertEquals(1001, MagicSession.getInstance().getUserId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRegionPickerListsTheRegionsByName() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.region_layout).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        SelectRegionActivity regions = Robolectric.buildActivity(SelectRegionActivity.class, picker).setup().get();
        View root = regions.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Hong Kong"));

        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("China mainland", "+86", "United Kingdom", "+44")));
    }
}
