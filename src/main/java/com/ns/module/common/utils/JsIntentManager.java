package com.ns.module.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.webviewlib2.MagicWebView;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.DownloadEventData;

/**
 * Web 页面与 App 之间的 "JS 意图" 桥接。
 * <p>
 * 页面以 {@code jsintent://<action>?<params>} 形式的链接表达意图: 直接跳转到该链接(由宿主的
 * shouldOverrideUrlLoading 交给 {@link #shouldOverrideUrlLoading(String)}), 或经 JS 桥调用
 * {@code WebViewJavascriptBridge.callHandler("jsIntent", url)}。意图分发给宿主注册的监听:
 * close(message), clearCloseFlag, login, navigation(url), startDownload(url), cancelDownload(url)。
 * 结果(登录、关闭确认、下载进度)经 JS 桥的 callHandler 回传给页面。
 */
public class JsIntentManager {
    private static final String TAG = "JsIntentManager";

    public static final String JS_SCHEME = "jsintent";
    /**
     * 页面经 JS 桥发送意图链接所用的 handler 名
     */
    public static final String HANDLER_JS_INTENT = "jsIntent";

    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_CLEAR_CLOSE_FLAG = "clearCloseFlag";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_NAVIGATION = "navigation";
    public static final String ACTION_START_DOWNLOAD = "startDownload";
    public static final String ACTION_CANCEL_DOWNLOAD = "cancelDownload";

    private static final String PARAM_MESSAGE = "message";
    private static final String PARAM_URL = "url";

    /**
     * 回传给页面的 handler 名
     */
    public static final String HANDLER_LOGIN_RESULT = "jsIntentLoginResult";
    public static final String HANDLER_CLOSE_RESULT = "jsIntentCloseResult";
    public static final String HANDLER_DOWNLOAD_EVENT = "jsIntentDownloadEvent";

    private MagicWebView webView;
    private OnJsIntentCloseListener closeListener;
    private OnJsIntentLoginListener loginListener;
    private OnJsIntentClearCloseFlagListener clearCloseFlagListener;
    private OnJsIntentNavigationListener navigationListener;
    private OnJsIntentStartDownloadListener startDownloadListener;
    private OnJsIntentCancelDownloadListener cancelDownloadListener;

    public JsIntentManager(MagicWebView webView) {
        this.webView = webView;
        webView.registerHandler(HANDLER_JS_INTENT, (data, callback) -> shouldOverrideUrlLoading(data));
    }

    public boolean isJsScheme(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return JS_SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /**
     * @return true 该链接是 JS 意图(已分发, WebView 不应加载)
     */
    public boolean shouldOverrideUrlLoading(@Nullable String url) {
        if (!isJsScheme(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String action = uri.getHost();
        Logger2.debug(TAG, "js intent: " + url);
        if (ACTION_CLOSE.equals(action)) {
            if (closeListener != null) {
                closeListener.onJsIntentClose(uri.getQueryParameter(PARAM_MESSAGE));
            }
        } else if (ACTION_CLEAR_CLOSE_FLAG.equals(action)) {
            if (clearCloseFlagListener != null) {
                clearCloseFlagListener.onJsIntentClearCloseFlag();
            }
        } else if (ACTION_LOGIN.equals(action)) {
            if (loginListener != null) {
                loginListener.onJsIntentLogin();
            }
        } else if (ACTION_NAVIGATION.equals(action)) {
            String target = uri.getQueryParameter(PARAM_URL);
            if (navigationListener != null && !TextUtils.isEmpty(target)) {
                navigationListener.onJsIntentNavigation(target);
            }
        } else if (ACTION_START_DOWNLOAD.equals(action)) {
            String target = uri.getQueryParameter(PARAM_URL);
            if (startDownloadListener != null && !TextUtils.isEmpty(target)) {
                startDownloadListener.onJsIntentStartDownload(target);
            }
        } else if (ACTION_CANCEL_DOWNLOAD.equals(action)) {
            if (cancelDownloadListener != null) {
                cancelDownloadListener.onJsIntentCancelDownload(uri.getQueryParameter(PARAM_URL));
            }
        } else {
            Logger2.warn(TAG, "unknown js intent: " + action);
        }
        return true;
    }

    /**
     * 登录结果回传页面: {"code":0} 成功, {"code":-1} 失败/取消
     */
    public void onLoginResult(boolean success) {
        callPage(HANDLER_LOGIN_RESULT, success ? "{\"code\":0}" : "{\"code\":-1}");
    }

    /**
     * 关闭确认框的结果回传页面
     *
     * @param canceled true 用户取消(留在页面); false 用户确认离开
     */
    public void onCloseDialogResult(boolean canceled) {
        callPage(HANDLER_CLOSE_RESULT, "{\"canceled\":" + canceled + "}");
    }

    /**
     * 下载状态回传页面
     */
    public void onDownloadEvent(@Nullable DownloadEventData event) {
        if (event == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("state", event.getStateValue());
            object.put("url", event.getLink());
            object.put("completed", event.getCompleted());
            object.put("total", event.getTotal());
            object.put("message", event.getMessageText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPage(HANDLER_DOWNLOAD_EVENT, object.toString());
    }

    private void callPage(String handlerName, String data) {
        MagicWebView view = webView;
        if (view != null) {
            view.callHandlerWithData(handlerName, data);
        }
    }

    public void destroy() {
        closeListener = null;
        loginListener = null;
        clearCloseFlagListener = null;
        navigationListener = null;
        startDownloadListener = null;
        cancelDownloadListener = null;
        webView = null;
    }

    public void setOnJsIntentCloseListener(OnJsIntentCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnJsIntentLoginListener(OnJsIntentLoginListener listener) {
        this.loginListener = listener;
    }

    public void setOnJsIntentClearCloseFlagListener(OnJsIntentClearCloseFlagListener listener) {
        this.clearCloseFlagListener = listener;
    }

    public void setOnJsIntentNavigationListener(OnJsIntentNavigationListener listener) {
        this.navigationListener = listener;
    }

    public void setOnJsIntentStartDownloadListener(OnJsIntentStartDownloadListener listener) {
        this.startDownloadListener = listener;
    }

    public void setOnJsIntentCancelDownloadListener(OnJsIntentCancelDownloadListener listener) {
        this.cancelDownloadListener = listener;
    }

    public interface OnJsIntentCloseListener {
        /**
         * @param message 非空时页面要求先询问用户(离开确认文案); 为空时直接关闭
         */
        void onJsIntentClose(@Nullable String message);
    }

    public interface OnJsIntentLoginListener {
        void onJsIntentLogin();
    }

    public interface OnJsIntentClearCloseFlagListener {
        void onJsIntentClearCloseFlag();
    }

    public interface OnJsIntentNavigationListener {
        void onJsIntentNavigation(String url);
    }

    public interface OnJsIntentStartDownloadListener {
        void onJsIntentStartDownload(String url);
    }

    public interface OnJsIntentCancelDownloadListener {
        void onJsIntentCancelDownload(String url);
    }
}
