package com.ns.module.account.cancellation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.R;
import com.ns.module.account.AccountCenter;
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
import java.util.function.Predicate;

/**
 * Job 6 through the screen: /account/cancellation opens on the phone check; the code the backend
 * sent, typed and confirmed in the title bar, leads on to the reason list with the verified cid. The
 * other reason goes on only with its text; the result page's agreement ticked and confirmed closes
 * the account (USER_CLOSE): the closing dialog shows and the phone no longer logs in.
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
        toTheReasons();
    }

    @Test
    public void theOtherReasonWithItsTextClosesTheAccount() throws Exception {
        AccountCancellationActivity screen = toTheReasons();
        NavController nav = Navigation.findNavController(screen, R.id.nav_host);
        View reasons = screen.findViewById(R.id.nav_host);
        TestApp.idleUntil(() -> shownView(reasons, v -> v instanceof TextView && "Other reason".contentEquals(((TextView) v).getText())) != null);
        ((View) shownView(reasons, v -> v instanceof TextView && "Other reason".contentEquals(((TextView) v).getText())).getParent())
                .performClick();   // the reason's row
        screen.findViewById(R.id.next).performClick();
        assertEquals(R.id.account_cancellation_reason, nav.getCurrentDestination().getId());  // no text yet

        TestApp.idleUntil(() -> shownView(reasons, v -> v instanceof EditText) != null);
        ((EditText) shownView(reasons, v -> v instanceof EditText)).setText("Moving to a team account");
        screen.findViewById(R.id.next).performClick();
        TestApp.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.account_cancellation_result);
        assertEquals("Moving to a team account", nav.getCurrentBackStackEntry().getArguments().getString("inputContent"));

        View result = screen.findViewById(R.id.nav_host);
        TestApp.idleUntil(() -> shownView(result, v -> v instanceof ImageView) != null && screen.findViewById(R.id.confirm_button) != null);
        shownView(result, v -> v instanceof ImageView).performClick();   // the agreement's tick
        screen.findViewById(R.id.confirm_button).performClick();
        TestApp.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.account_cancellation_dialog);

        assertEquals(R.id.account_cancellation_dialog, nav.getCurrentDestination().getId());
        MagicSession.getInstance().logout();
        TestApp.awaitFailure(AccountCenter.loginWithCredentials("phone", "+86", PHONE, null, "sample-pass-1", null, null, null, null));
    }

    /** The first shown view under root that matches. */
    private static View shownView(View root, Predicate<View> match) {
        if (!root.isShown()) return null;
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private AccountCancellationActivity toTheReasons() throws Exception {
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
        return screen;
    }
}
