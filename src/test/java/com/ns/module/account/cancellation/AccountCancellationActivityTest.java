package com.ns.module.account.cancellation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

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

import java.nio.file.Paths;

/**
 * Job 6 through the screen: /account/cancellation opens on the phone check; the code the backend
 * sent, typed and confirmed in the title bar, leads on to the reason list with the verified cid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCancellationActivityTest {
    private static final String PHONE = "13800000001";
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
    public void verifiedPhoneLeadsToTheReasons() throws Exception {
        AccountCancellationActivity screen = Robolectric.buildActivity(AccountCancellationActivity.class).setup().get();
        NavController nav = Navigation.findNavController(screen, R.id.nav_host);
        assertEquals(R.id.verify_phone, nav.getCurrentDestination().getId());

        EditText codeInput = screen.findViewById(R.id.phone_editext);
        ((ViewGroup) codeInput.getParent()).getChildAt(0).performClick(); // the send-code button
        TestApp.idleUntil(() -> backend.lastSmsCode(PHONE) != null);
        codeInput.setText(backend.lastSmsCode(PHONE));
        screen.findViewById(R.id.title_right_text).performClick();
        TestApp.idleUntil(() -> nav.getCurrentDestination().getId() != R.id.verify_phone);

        assertEquals(R.id.account_cancellation_reason, nav.getCurrentDestination().getId());
        String cid = nav.getCurrentBackStackEntry().getArguments().getString("cid");
        assertEquals(false, cid == null || cid.isEmpty());
    }
}
