package com.ns.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.account.AccountApi;
import com.bralalix.newstudios.account.edit.LocalCityFragment;
import com.bralalix.newstudios.account.edit.LocationActivity;
import com.bralalix.newstudios.account.edit.LocationSubListActivity;
import com.bralalix.newstudios.account.edit.ModifyNickNameActivity;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.LocationLetterBean;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.FetchUserInfo;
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

/**
 * Job 9, editing my profile through AccountCenter.ProfileUpdateApi (MODIFY_USER): after the app refreshes the
 * account, the session user carries the new nickname; a saved school comes back; the location picker its location row
 * opens lists the provinces.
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

    /** The nickname screen as the edit screen's row starts it: its Save, in the title bar, shows and saves the name typed. */
    @Test
    public void theNicknameScreensSaveSavesTheNameTyped() throws Exception {
        ModifyNickNameActivity screen = Robolectric.buildActivity(ModifyNickNameActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ModifyNickNameActivity.class)
                        .putExtra(ModifyNickNameActivity.NICK_NAME_DATA, "Ada")).setup().get();
        ((EditText) screen.findViewById(R.id.nick_edittext)).setText("Ada N.");
        View save = screen.findViewById(R.id.title_right_text);
        assertTrue("Save is not shown", save.isShown());
        save.performClick();
        TestApp.idleUntil(screen::isFinishing);
        TestApp.await(AccountCenter.refreshUserInfoAsync());
        assertEquals("Ada N.", MagicSession.getInstance().getUser().getNickname());
    }

    /** A school saved as the graduation screen saves it comes back where the edit screen's 毕业院校 row reads it (OTHER_USER). */
    @Test
    public void aSavedSchoolComesBack() throws Exception {
        TestApp.await(AccountApi.updateGraduation("Beijing Film Academy"));
        FetchUserInfo me = TestApp.await(MagicApiRequest.builder(FetchUserInfo.class)
                .url(String.format(ApiConfig.OTHER_USER, MagicSession.getInstance().getUser().getId())).promise()).data;
        assertEquals("Beijing Film Academy", me.getGraduation());
    }

    /** The location picker as the edit screen's location row starts it lists location.json's provinces; one opens its cities. */
    @Test
    public void theLocationPickerListsTheProvinces() throws Exception {
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LocationActivity.class)).setup().get();
        TestApp.idleUntil(() -> findText(location.getWindow().getDecorView(), "北京") != null);
        View row = findText(location.getWindow().getDecorView(), "北京");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();

        Intent cities = shadowOf(location).getNextStartedActivity();
        assertEquals(LocationSubListActivity.class.getName(), cities.getComponent().getClassName());
        assertEquals("北京", ((LocationLetterBean) cities.getParcelableExtra("location_data")).getName());
    }

    /** The provinces page made again over the same fragment, as its pager detaches and attaches it, lists each province once. */
    @Test
    public void theProvincesPageMadeAgainListsEachProvinceOnce() throws Exception {
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LocationActivity.class)).setup().get();
        TestApp.idleUntil(() -> findText(location.getWindow().getDecorView(), "北京") != null);
        Fragment page = null;
        for (Fragment f : location.getSupportFragmentManager().getFragments()) if (f instanceof LocalCityFragment) page = f;
        int rows = ((RecyclerView) page.requireView().findViewById(R.id.location_recyclerView)).getAdapter().getItemCount();

        location.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        location.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        RecyclerView again = page.requireView().findViewById(R.id.location_recyclerView);
        TestApp.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0);
        assertEquals(rows, again.getAdapter().getItemCount());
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
