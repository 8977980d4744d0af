package com.ns.module.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.bralalix.backend.BackendServer;
import com.bralalix.newstudios.AppStart;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.WXEntryActivity;
import com.dorrono.libs.vmshare.ShareSdk;
import com.ns.module.account.AccountSecurityActivity;
import com.ns.module.common.TestApp;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.List;

import app.route.ActionRouter;
import app.stats.LoginRouter;

/**
 * Jobs 3 and 4 on the login screen (/account/login_normal): a mainland phone and its password log in
 * without a region picked by hand (the region starts at +86), and the region picker it opens lists the
 * regions by name with their calling codes; WeChat linked on the account security screen signs that account
 * in from the login screen's WeChat button.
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

    /** The login screen as the login container opens it when the carrier's one-click login is unavailable. */
    private static LoginActivity openLogin() {
        LoginRouter.INSTANCE.openNormalLogin(null, "cancel", new LoginFromEvent());
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        MagicSession.getInstance().logout();
        backend.shutdown();
    }

    @Test
    public void aMainlandPhoneLogsInWithoutPickingARegion() throws Exception {
        LoginActivity screen = openLogin();
        screen.findViewById(R.id.switchLogin).performClick();   // to the password login
        ((EditText) screen.findViewById(R.id.phone_editext)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.login_password_or_code)).setText("sample-pass-1");
        screen.findViewById(R.id.login).performClick();
        TestApp.idleUntil(() -> MagicSession.getInstance().isLoggedIn());

        assertEquals(1001, MagicSession.getInstance().getUserId());
        assertTrue(screen.isFinishing());
    }

    /** Opened by its route alone (ActionRouter.ACTION_LOGIN_NORMAL), with no "from" extra, the screen still opens. */
    @Test
    public void opensWithoutTheFromExtra() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
        assertTrue(screen.findViewById(R.id.login).isShown());
    }

    /** The last authorization WeChat was asked for (SendAuth.Req), answered by {@link #weChatApproves}. */
    private SendAuth.Req weChatAsked;

    /**
     * The WeChat app as the share SDK reaches it (the host's part, as in AppStart): installed, taking the
     * authorization request, and handing its answer to WXEntryActivity.
     */
    private void installWeChat() {
        Application app = ApplicationProvider.getApplicationContext();
        ShareSdk.init(app, app.getString(R.string.wechat_appid), app.getString(R.string.qq_appid),
                app.getString(R.string.sina_appid));
        ShareSdk.sWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendReq":
                            weChatAsked = (SendAuth.Req) args[0];
                            return true;
                        case "handleIntent":
                            ((com.tencent.mm.opensdk.openapi.IWXAPIEventHandler) args[1])
                                    .onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.TRUE
                                    : method.getReturnType() == int.class ? 0 : null;
                    }
                });
    }

    /** The user approves in WeChat: WeChat starts the app's WXEntryActivity with its answer and the code. */
    private void weChatApproves(String code) throws InterruptedException {
        TestApp.idleUntil(() -> weChatAsked != null);
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = 0;
        answer.code = code;
        answer.state = weChatAsked.state;
        weChatAsked = null;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), WXEntryActivity.class).putExtras(extras)).setup();
    }

    @Test
    public void weChatLinkedOnTheSecurityScreenSignsInFromTheLoginScreen() throws Exception {
        installWeChat();
        TestApp.logInSampleUser();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRouter.openAccountSecurity(settings, 1);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, opened).setup().get();
        security.findViewById(R.id.wechat_layout).performClick();
        weChatApproves("wx-code-sample-1");
        TestApp.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // THIRD_BIND answered
        MagicSession.getInstance().logout();

        LoginActivity screen = openLogin();
        View weChat = screen.findViewById(R.id.login_wechat);
        assertTrue("the WeChat button does not show", weChat.isShown() && weChat.getWidth() > 0);
        weChat.performClick();
        weChatApproves("wx-code-sample-1");
        TestApp.idleUntil(() -> MagicSession.getInstance().isLoggedIn());

        assertEquals(1001, MagicSession.getInstance().getUserId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRegionPickerListsTheRegionsByName() throws Exception {
        LoginActivity screen = openLogin();
        screen.findViewById(R.id.region_layout).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        SelectRegionActivity regions = Robolectric.buildActivity(SelectRegionActivity.class, picker).setup().get();
        View root = regions.getWindow().getDecorView();
        TestApp.idleUntil(() -> AppStart.shownTexts(root).contains("Hong Kong"));

        List<String> texts = AppStart.shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("China mainland", "+86", "United Kingdom", "+44")));
    }
}
