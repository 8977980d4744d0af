/*
 * Runs third-party sign-in through the QQ, Weibo and WeChat SDKs and reports each attempt's
 * outcome to a LoginCallback on the main thread. login records the callback and platform, marks a
 * login as running and hands off to that platform's starter. QQ and Weibo answers reach their SDK
 * listeners when the host activity passes its results to handleActivityResult. WeChat answers
 * arrive as onAuthWX events, which reach this object only after init has registered it. Success,
 * failure and cancel all end in postResult, which posts a LoginResultTask to the main-looper
 * handler and clears the running flag.
 */
package com.dorrono.libs.vmshare.login.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.dorrono.libs.vmshare.NSShareEventManager;
import com.dorrono.libs.vmshare.ShareResult;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.login.ILogin;
import com.dorrono.libs.vmshare.login.LoginCallback;
import com.dorrono.libs.vmshare.utils.DebugLog;

import com.dorrono.libs.vmshare.login.LoginInfo;

import org.json.JSONObject;

/**
 * 使用官方SDK实现的登录行为
 */

public class SocialLogin implements ILogin, NSShareEventManager.NSShareAuthWXEvent {

    private static final String TAG = "c";
    private Context context;
    private Handler handler;
    /**
     * True from login until a result is posted; handleActivityResult consumes nothing while it is
     * false.
     */
    private boolean loginInProgress;
    private LoginCallback callback;
    /**
     * Platform of the current attempt; it picks the branch in handleActivityResult and is copied
     * into each posted result.
     */
    private SharePlatform platform;

    /**
     * The handler is bound to the main looper, so callbacks run on the main thread whichever
     * thread reported the SDK result.
     */
    public SocialLogin(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * If a QQ session is already valid, no login starts and the current access token is posted as
     * a success.
     */
    private void startQQLogin(Activity activity) {
        Tencent tencent = ShareSdk.sTencent;
        if (tencent == null) {
            notifyFailure("sTencent 未赋值");
        } else {
            // The install check uses the context given to the constructor, not the activity.
            if (!tencent.isQQInstalled(context)) {
                notifyFailure("QQ客户端未安装");
            } else {
                if (!ShareSdk.sTencent.isSessionValid()) {
                    ShareSdk.sTencent.login(activity, "user", qqUiListener);
                } else {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setToken(ShareSdk.sTencent.getAccessToken());
                    notifySuccess(loginInfo);
                }
            }
        }
    }

    private void startSinaLogin(Activity activity) {
        ShareSdk.initWeibo(activity);
        // new Handler() binds to the calling thread's looper, so this needs a thread that has one;
        // the install check and authorize run 500 ms after initWeibo.
        new Handler().postDelayed(() -> {
            if (!ShareSdk.sWBAPI.isWBAppInstalled()) {
                notifyFailure("请安装新浪客户端");
            } else {
                ShareSdk.sWBAPI.authorize(weiboAuthListener);
            }
        }, 500);
    }

    private void startWechatLogin() {
        IWXAPI iwxapi = ShareSdk.sWxApi;
        if (iwxapi == null) {
            DebugLog.error(TAG, "sWxApi is null when loginWechat");
            notifyFailure("ShareManager.sWxApi 未赋值");
        } else {
            if (!iwxapi.isWXAppInstalled()) {
                notifyFailure("微信客户端未安装");
            } else {
                // The state is the fixed prefix plus the current time in milliseconds, so requests
                // made in different milliseconds differ; the answer comes back through onAuthWX,
                // not here.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "newstudio_app_wechat" + System.currentTimeMillis();
                ShareSdk.sWxApi.sendReq(req);
            }
        }
    }

    private void notifyCancel() {
        DebugLog.debug(TAG, "onCancel");
        postResult(LoginCallback.STATUS_CANCEL, "登录取消", null);
    }

    private void notifySuccess(LoginInfo token) {
        postResult(LoginCallback.STATUS_SUCCESS, "登录成功", token);
    }

    private void notifyFailure(String msg) {
        postResult(LoginCallback.STATUS_FAILURE, msg, null);
    }

    /**
     * After release the handler is null and the result is dropped, but the running flag is still
     * cleared.
     */
    private void postResult(int status, String msg, LoginInfo token) {
        if (handler != null)
            handler.post(new LoginResultTask(status, msg, platform, token));
        resetLoginState();
    }

    private void registerListener() {
        NSShareEventManager.getInstance().register(this);
    }

    private void resetLoginState() {
        loginInProgress = false;
    }

    /**
     * The platform is fixed when the task is posted, while callback is read when it runs, so a
     * callback replaced in between receives this result.
     */
    private class LoginResultTask implements Runnable {

        private int status;
        private String message;
        private SharePlatform platform;
        private LoginInfo token;

        LoginResultTask(int status, String message, SharePlatform platform, LoginInfo token) {
            this.status = status;
            this.message = message;
            this.platform = platform;
            this.token = token;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.callback(platform, status, message, token);
            }
        }
    }

    // 新浪微博
    private final WbAuthListener weiboAuthListener = new WbAuthListener() {

        // 用户取消了授权回调
        @Override
        public void onCancel() {
            notifyCancel();
        }

        @Override
        public void onComplete(Oauth2AccessToken oauth2AccessToken) {
            String token = oauth2AccessToken.getAccessToken();
            String uid = oauth2AccessToken.getUid();
            LoginInfo loginInfo = new LoginInfo();
            // 如果拿到Token和uid，则认为是登录成功
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
                notifyFailure("授权数据异常");
                return;
            } else {
                loginInfo.setToken(token);
                loginInfo.setUid(uid);
                notifySuccess(loginInfo);
            }
        }

        @Override
        public void onError(UiError uiError) {
            // A null error posts nothing, so the running flag stays set until some other result
            // arrives.
            if (uiError == null) {
                return;
            }
            notifyFailure(uiError.errorMessage);
        }


    };

    // QQ
    private final IUiListener qqUiListener = new IUiListener() {


        @Override
        public void onCancel() {
            notifyCancel();
        }

        @Override
        public void onComplete(Object obj) {
            // optString gives an empty string when access_token is absent, and that is reported as
            // a failure.
            JSONObject jsonObject = (JSONObject) obj;
            String token = jsonObject.optString("access_token");
            LoginInfo loginInfo = new LoginInfo();
            if (TextUtils.isEmpty(token)) {
                notifyFailure("授权数据异常");
                return;
            } else {
                loginInfo.setToken(token);
                notifySuccess(loginInfo);
            }

        }

        @Override
        public void onError(com.tencent.tauth.UiError uiError) {
            if (uiError == null) {
                return;
            }
            notifyFailure(uiError.errorMessage);
        }

        // Warnings are ignored and do not end the attempt.
        @Override
        public void onWarning(int i) {
        }
    };

    /**
     * After this, postResult discards results because the handler is null.
     */
    public void release() {
        platform = null;
        callback = null;
        handler = null;
        context = null;
        unregisterListener();
    }

    /**
     * The context argument is not used; this only registers for WeChat auth events, which onAuthWX
     * depends on.
     */
    public void init(Context context) {
        registerListener();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!loginInProgress) return false;
        if (platform == SharePlatform.QQ) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
            return true;
        }
        if (platform == SharePlatform.SINA) {
            // SINA returns true even when sWBAPI is null, so the caller treats the result as
            // handled.
            IWBAPI wbApi = ShareSdk.sWBAPI;
            if (wbApi != null) {
                wbApi.authorizeCallback(requestCode, resultCode, data);
            }
            return true;
        }
        // WEIXIN and any other platform return false, since WeChat answers arrive through
        // onAuthWX.
        return false;
    }

    @Override
    public void login(Activity activity, SharePlatform platform, LoginCallback callback) {
        // The flag is set before dispatch because the QQ valid-session path and the failed checks
        // post a result at once, and postResult clears the flag again.
        loginInProgress = true;
        this.callback = callback;
        this.platform = platform;
        // A null platform throws here; a platform other than these three starts nothing and posts
        // no result.
        switch (platform) {
            case QQ:
                startQQLogin(activity);
                break;
            case WEIXIN:
                startWechatLogin();
                break;
            case SINA:
                startSinaLogin(activity);
                break;
        }
    }

    @Override
    public void loginQQ(Activity activity, LoginCallback callback) {
        login(activity, SharePlatform.QQ, callback);
    }

    @Override
    public void loginSina(Activity activity, LoginCallback callback) {
        login(activity, SharePlatform.SINA, callback);
    }

    @Override
    public void loginWechat(Activity activity, LoginCallback callback) {
        login(activity, SharePlatform.WEIXIN, callback);
    }

    private void unregisterListener() {
        NSShareEventManager.getInstance().unregister(this);
    }

    @Override
    public void onAuthWX(final ShareResult result) {
        // The event is first moved onto the main thread, and postResult then posts the mapped
        // outcome once more.
        handler.post(() -> {

            // Status 0 gives success with the auth code, 1 gives failure, and any other value
            // counts as a cancel. The sign-in and binding screens send the code as WeChat's open id
            // or token, so it is given as both.
            if (result.status == 0) {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setCode(result.authCode);
                loginInfo.setOpenId(result.authCode);
                loginInfo.setToken(result.authCode);
                notifySuccess(loginInfo);
            } else if (result.status == 1) {
                notifyFailure(result.errorMessage);
            } else {
                notifyCancel();
            }
        });
    }
}
