// Stand-in for the carrier one-click sign-in SDK (not served here): there is no carrier network
// here, so the environment check and every token request fail, and callers fall back to the app's
// own phone/password sign-in.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** The code for "this environment can't do one-click sign-in". */
    private static final String CODE_ENV_NOT_AVAILABLE = "600024";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        reportNotAvailable();
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        reportNotAvailable();
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void reportNotAvailable() {
        TokenResultListener current = listener;
        if (current == null) {
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", CODE_ENV_NOT_AVAILABLE);
            ret.put("msg", "one-click sign-in not available");
        } catch (JSONException ignored) {
            // String keys and values: never thrown
        }
        current.onTokenFailed(ret.toString());
    }
}
