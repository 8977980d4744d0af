package com.ns.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.account.edit.EditUserInfoActivity;
import com.bralalix.newstudios.account.edit.LocationActivity;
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

/**
 * Job 9, editing my profile through AccountCenter.ProfileUpdateApi (MODIFY_USER): after the app refreshes the
 * account, the session user carries the new nickname; the edit screen's location row opens the location picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileUpdateApiTest {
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

    @Test
    public void newNicknameReachesTheSessionUser() throws Exception {
        TestApp.await(AccountCenter.ProfileUpdateApi.updateNickname("Lina P."));
        TestApp.await(AccountCenter.refreshUserInfoAsync());
        assertEquals("Lina P.", MagicSession.getInstance().getUser().getNickname());
    }

    /** The edit screen lists the rows of creator.json; its location row opens the picker, which lists location.json's provinces. */
    @Test
    public void theEditScreensLocationRowListsTheProvinces() throws Exception {
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        TestApp.idleUntil(() -> findText(edit.getWindow().getDecorView(), "所在地") != null);
        View row = findText(edit.getWindow().getDecorView(), "所在地");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();

        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, picker).setup().get();
        TestApp.idleUntil(() -> AppStart.shownTexts(location.getWindow().getDecorView()).contains("浙江"));
        assertTrue(AppStart.shownTexts(location.getWindow().getDecorView()).toString(),
                AppStart.shownTexts(location.getWindow().getDecorView()).contains("浙江"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
