/*
 * A WebView subclass that sets itself up when constructed, with JavaScript, DOM storage, mixed
 * content and a hidden error overlay, and that carries a message bridge between Java and page
 * JavaScript. init installs its own WebViewClient and WebChromeClient through super, and the
 * public setters throw. Page events therefore reach callers only through one
 * OnWebViewClientListener, or through subclasses overriding createWebViewClient or
 * createWebChromeClient. Outgoing messages pass through sendRequest, which stores any callback in
 * callbackMap under a generated id, and then through dispatchToJs, which posts them as escaped
 * JSON to WebViewJavascriptBridge._handleMessageFromJava. Incoming messages arrive on the
 * _WebViewJavascriptBridge interface, which either resolves a stored callback or runs a registered
 * BridgeHandler on the UI thread. The bridge script is read once from a raw resource into a static
 * field and is evaluated when the page calls androidPreBridge.inject().
 */
package com.dorrono.libs.webviewlib2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import helper.AudioPermissionHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MagicWebView extends WebView {

    /**
     * Also used as the SharedPreferences file name in init, so renaming it means stored values are
     * no longer found.
     */
    public static final String TAG = "MagicWebView";

    /**
     * 是否使用系统销毁机制的 SP 键
     */
    private static final String SP_SHOULD_USE_SYSTEM_DESTROY = "shouldUseSystemDestroy";

    /**
     * 以空配置创建新的 Context
     */
    public static Context wrapContext(Context context) {
        // Every constructor passes its context through here before calling super; the empty
        // Configuration overrides no fields, so the returned context keeps the caller's resource
        // configuration.
        Configuration configuration = new Configuration();
        return context.createConfigurationContext(configuration);
    }

    /**
     * Compatibility mode lets an HTTPS page load some insecure subresources, as the platform
     * defines them, instead of blocking all of them.
     */
    private void allowMixedContent() {
        WebSettings webSettings = getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // Detaches both clients and empties both bridge maps. It then uses reflection on View's
        // private fields to replace mContext with the application context and to null mParent and
        // mLayoutParams. Any exception, such as a field that does not exist on this platform
        // build, is printed and the remaining steps are skipped.
        try {
            // This goes through super because this class's own setWebViewClient and
            // setWebChromeClient always throw.
            super.setWebViewClient(null);
            super.setWebChromeClient(null);
            bridgeHandlers.clear();
            callbackMap.clear();
            // 切断 mContext 引用
            Field c = View.class.getDeclaredField("mContext");
            c.setAccessible(true);
            c.set(this, getContext().getApplicationContext());
            c.setAccessible(false);

            // 切断父 ViewGroup 引用
            Field p = View.class.getDeclaredField("mParent");
            p.setAccessible(true);
            p.set(this, null);
            p.setAccessible(false);

            // 切断 mLayoutParams 引用
            Field d = View.class.getDeclaredField("mLayoutParams");
            d.setAccessible(true);
            d.set(this, null);
            d.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean reserved;

    /**
     * 读取 Raw 文件
     */
    private String readStream(InputStream inputStream) {
        String s = "";
        Scanner scanner;
        try {
            // The \A delimiter matches only at the start of input, so one next() returns the whole
            // stream as a single UTF-8 string; an empty stream leaves the result as the empty
            // string.
            scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                s = scanner.next();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    private String escapeForJs(String message) {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // escaped again. The result is placed inside the single-quoted literal built in
        // dispatchToJs. For example, {"a":"x'y"} becomes {\"a\":\"x\'y\"}.
        return message.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\f", "\\f");
    }

    /**
     * WebView requires evaluateJavascript on the UI thread, which is why the inject interface
     * posts before calling this.
     */
    protected void evaluateScript(final String script) {
        this.evaluateJavascript(script, null);
    }

    /**
     * Serializes the map to JSON, escapes it and wraps it in a javascript: call. The load is
     * posted to this view's queue, so callers on any thread, including the JavaScript interface
     * thread, end up on the UI thread.
     */
    private void dispatchToJs(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject(map);
        final String content = jsonObject.toString();
        logDebug("Java dispatchMessage to JavaScript SendContent : " + content);
        // Example: the map {data=hi} gives
        // javascript:WebViewJavascriptBridge._handleMessageFromJava('{\"data\":\"hi\"}');
        final String script = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');", escapeForJs(content));
        post(new Runnable() {
            @Override
            public void run() {
                AudioPermissionHelper.loadUrl(MagicWebView.this, script);
            }
        });
    }


    /**
     * Single receiver for the events forwarded by both inner client classes; while it is null,
     * those events are only logged or get the platform default.
     */
    private OnWebViewClientListener webViewClientListener;


    /**
     * Overlay child created in init and replaceable through setErrorView; it is shown on load
     * errors and hidden again after a new page starts.
     */
    private View errorView;
    /**
     * Starts true, so logDebug writes to Logcat until setDebug(false) is called.
     */
    private boolean debugLogEnabled = true;

    private SharedPreferences preferences;
    /**
     * Pre-incremented in sendRequest, so the first id is java_cb_1.
     */
    private long callbackCounter = 0;
    /**
     * Keyed by handler name; registering a name again replaces the earlier handler. Writes happen
     * on the caller's thread and reads on the JavaScript interface thread, hence the concurrent
     * map.
     */
    private Map<String, BridgeHandler> bridgeHandlers = new ConcurrentHashMap<>();
    /**
     * Pending Java callbacks keyed by callbackId. Each entry is removed when JavaScript replies
     * with that id as responseId, so a repeated reply fires the callback only once.
     */
    private Map<String, CallbackFunction> callbackMap = new ConcurrentHashMap<>();
    /**
     * Used when a JavaScript message has no handlerName. It only logs and never calls the
     * callback, so the page gets no reply for such a message.
     */
    private BridgeHandler defaultHandler = new BridgeHandler() {

        @Override
        public void onHandler(String data, @Nullable final CallbackFunction callback) {
            logDebug("DefaultHandler : Received message from javascript: " + data);
        }
    };

    /**
     * 开启调试日志，并允许通过 Chrome 调试此应用中 WebView 加载的网页内容
     *
     * @param enabled 是否开启
     */
    public void setDebug(boolean enabled) {
        debugLogEnabled = enabled;
        // This flag is static on WebView and covers every WebView in the process, not only this
        // instance.
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    private void logDebug(String msg) {
        if (debugLogEnabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 开启 DOM Storage
     */
    private void enableDomStorage() {
        WebSettings webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Returns an empty title when url or title is empty, or when the title appears inside the url,
     * as with pages whose title is their own address. Example: url "abc/def" with title "def"
     * gives "", while title "Home" gives "Home".
     */
    private String resolveTitle(String url, String title) {
        String errorTitle = "";
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            logDebug("Url is null or title is null");
            title = errorTitle;
        } else {
            if (url.contains(title)) {
                title = errorTitle;
            }
        }
        return title;
    }

    /**
     * Kept in a field so onReceivedError can pass this same instance to removeCallbacks and cancel
     * a hide that onPageStarted scheduled.
     */
    private Runnable hideErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (errorView != null) {
                errorView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Always throws. The real client is set through super in init; behaviour is changed through
     * the listener or by overriding createWebViewClient.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        throw new IllegalArgumentException("WebViewClient is already registered, pls register OnWebViewClientListener or override generateWebViewClient instead");
    }

    /**
     * Always throws, for the same reason; override createWebChromeClient instead.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        throw new IllegalArgumentException("WebChromeClient is already registered, pls register OnWebViewClientListener or override generateWebChromeClient instead");
    }

    /**
     * Called from init inside the constructor, so a subclass override runs before that subclass's
     * own field initializers and cannot rely on them.
     */
    protected WebViewClientImpl createWebViewClient() {
        return new WebViewClientImpl();
    }

    protected WebChromeClientImpl createWebChromeClient() {
        return new WebChromeClientImpl();
    }

    /**
     * Replaces any earlier listener. With null, the clients fall back to platform defaults, and
     * SSL errors are cancelled.
     */
    public void setOnWebViewClientListener(OnWebViewClientListener listener) {
        this.webViewClientListener = listener;
    }

    /**
     * set the view to display whenever a error occurred
     *
     * @param errorView
     */
    public void setErrorView(View errorView) {
        // Removes the current overlay first, so at most one error view is a child; passing null
        // only removes it. The new view's visibility is left as given rather than set to INVISIBLE
        // as in init.
        if (this.errorView != null) {
            removeView(this.errorView);
            this.errorView = null;
        }
        if (errorView != null) {
            this.errorView = errorView;
            this.errorView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A child with id webview_retry_btn gets the reload click; if there is none, a click
            // anywhere on the whole view reloads.
            View retryBtn = this.errorView.findViewById(ResourceIds.ViewIds.webview_retry_btn);
            if (retryBtn != null) {
                retryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AudioPermissionHelper.onClick(v);
                        reload();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                this.errorView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AudioPermissionHelper.onClick(v);
                        reload();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            addView(this.errorView);
        }

    }

    /**
     * Shared by all instances and filled on the first init. An empty value means not loaded yet,
     * so an empty raw file would be read again on every construction.
     */
    private static String JAVASCRIPT_BRIDGE_JS = "";

    static String getBridgeJs() {
        return JAVASCRIPT_BRIDGE_JS;
    }

    /**
     * The order matters: the overlay is added before the clients are attached, preferences are
     * opened here before anything reads them, and both JavaScript interfaces are registered during
     * construction so the first loaded page already sees them.
     */
    private void init() {
        if (TextUtils.isEmpty(JAVASCRIPT_BRIDGE_JS)) {
            // 初始化
            JAVASCRIPT_BRIDGE_JS = readStream(getResources().openRawResource(ResourceIds.RawIds.webviewjavascriptbridge));
        }
        //create webview error view
        this.errorView = View.inflate(getContext(), ResourceIds.LayoutIds.webview_error_layout, null);
        // Starts hidden; onReceivedError makes it visible.
        this.errorView.setVisibility(View.INVISIBLE);
        this.errorView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // If the layout has no retry button, no click handler is set, unlike in setErrorView.
        View retryBtn = this.errorView.findViewById(ResourceIds.ViewIds.webview_retry_btn);
        if (retryBtn != null) {
            retryBtn.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AudioPermissionHelper.onClick(v);
                    reload();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // WebView is a ViewGroup, so the overlay sits as a child on top of the page content.
        this.addView(errorView);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        preferences = getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);

        enableDomStorage();
        allowMixedContent();

        // Pages reach these objects as window.androidPreBridge and
        // window._WebViewJavascriptBridge; only their @JavascriptInterface methods are callable.
        addJavascriptInterface(preBridgeInterface, "androidPreBridge");
        addJavascriptInterface(bridgeInterface, "_WebViewJavascriptBridge");

        super.setWebViewClient(createWebViewClient());
        super.setWebChromeClient(createWebChromeClient());
    }

    private boolean isHitTestEmpty() {
        // Only below Android N is the hit test checked; from N on this always returns false. Below
        // N it returns true when there is no result or its type is UNKNOWN_TYPE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            HitTestResult hitTestResult = getHitTestResult();
            if (hitTestResult == null) {
                return true;
            }
            if (hitTestResult.getType() == HitTestResult.UNKNOWN_TYPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * A handler is found only when a message from JavaScript carries exactly this name.
     */
    public void registerHandler(@NonNull String handlerName, @NonNull BridgeHandler handler) {
        this.bridgeHandlers.put(handlerName, handler);
    }

    public void send(String data) {
        this.sendWithCallback(data, null);
    }

    /**
     * The message has no handlerName field; with a non-null callback, the page's reply is routed
     * back through callbackMap.
     */
    public void sendWithCallback(String data, CallbackFunction callbackFunction) {
        this.sendRequest(data, callbackFunction, (String) null);
    }

    public void callHandler(String handlerName) {
        this.callHandlerFull(handlerName, (String) null, (CallbackFunction) null);
    }

    public void callHandlerWithData(String handlerName, String data) {
        this.callHandlerFull(handlerName, data, (CallbackFunction) null);
    }

    public void callHandlerFull(String handlerName, String data, CallbackFunction callbackFunction) {
        // The argument order here differs from sendRequest, which takes the handler name last.
        this.sendRequest(data, callbackFunction, handlerName);
    }

    /**
     * Called by page JavaScript on a non-UI thread. Posting moves the evaluation of the cached
     * bridge script onto the UI thread.
     */
    private Object preBridgeInterface = new Object() {
        @JavascriptInterface
        public void inject() {
            logDebug("开始注入");
            MagicWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    String javascriptBridgeJs = getBridgeJs();
                    evaluateScript(javascriptBridgeJs);
                }
            });
        }
    };

    /**
     * A non-null responseId marks a reply to an earlier Java call: the matching callback is
     * removed and run directly on the interface thread. Otherwise the message is a request. A
     * non-null callbackId then gets a callback that sends responseId and responseData back through
     * dispatchToJs.
     */
    private Object bridgeInterface = new Object() {
        @JavascriptInterface
        public void _handleMessageFromJs(final String data, final String responseId, final String responseData, String callbackId, String handlerName) {
            if (null != responseId) {
                CallbackFunction function = callbackMap.remove(responseId);
                if (function != null) {
                    function.onCallback(responseData);
                }
            } else {
                CallbackFunction callbackFunction = null;
                if (null != callbackId) {
                    callbackFunction = new CallbackFunction() {
                        @Override
                        public void onCallback(String data) {
                            Map<String, String> params = new HashMap<String, String>();
                            // Returning callbackId as responseId lets the page match this reply to
                            // its pending request.
                            params.put("responseId", callbackId);
                            params.put("responseData", data);
                            dispatchToJs(params);
                        }
                    };
                }

                BridgeHandler handler;
                // Unknown handler names are logged and dropped, so no reply is sent even when a
                // callbackId was given.
                if (null != handlerName) {
                    handler = bridgeHandlers.get(handlerName);
                    if (handler == null) {
                        logDebug("Warning: No handler for " + handlerName);
                        return;
                    }
                } else {
                    handler = defaultHandler;
                }
                try {
                    final BridgeHandler finalHandler = handler;
                    final CallbackFunction finalCallbackFunction = callbackFunction;
                    // Handlers run on the UI thread via post, not on the JavaScript interface
                    // thread.
                    MagicWebView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            finalHandler.onHandler(data, finalCallbackFunction);
                        }
                    });
                } catch (Exception e) {
                    logDebug("WebViewJavascriptBridge: WARNING: java handler threw. " + e.getMessage());
                }

            }
        }
    };

    /**
     * Builds the message map and dispatches it. Example: the first sendWithCallback("x", cb)
     * stores cb as java_cb_1 and sends {data=x, callbackId=java_cb_1}; handlerName is added only
     * when given.
     */
    private void sendRequest(String data, CallbackFunction responseCallback, String handlerName) {
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        if (null != responseCallback) {
            String callbackId = "java_cb_" + (++callbackCounter);
            callbackMap.put(callbackId, responseCallback);
            map.put("callbackId", callbackId);
        }
        if (null != handlerName) {
            map.put("handlerName", handlerName);
        }
        dispatchToJs(map);
    }

    private boolean getShouldUseSystemDestroy() {
        // Defaults to true when the key has never been written.
        return this.preferences.getBoolean(SP_SHOULD_USE_SYSTEM_DESTROY, true);
    }

    private void setShouldUseSystemDestroySP(boolean shouldUseSystemDestroy) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(SP_SHOULD_USE_SYSTEM_DESTROY, shouldUseSystemDestroy);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Each constructor wraps the context and then runs init, so every instance gets the same
     * setup.
     */
    public MagicWebView(Context context) {
        super(wrapContext(context));
        init();
    }

    public MagicWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        init();
    }

    public MagicWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public MagicWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context), attrs, defStyleAttr, defStyleRes);
        init();
    }

    public MagicWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(wrapContext(context), attrs, defStyleAttr, privateBrowsing);
        init();
    }

    /**
     * Inner class so it can reach the view's listener, logger and error overlay; each callback
     * forwards to webViewClientListener when one is set.
     */
    public class WebViewClientImpl extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            if (null != webViewClientListener) {
                webViewClientListener.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            logDebug("onPageFinished");
            if (null != webViewClientListener) {
                webViewClientListener.onPageFinished(view, url);
                // The title is read from the view after loading and cleaned by resolveTitle. The
                // listener may therefore get onReceivedTitle both here and from the chrome client.
                String title = resolveTitle(url, getTitle());
                webViewClientListener.onReceivedTitle(view, title);
            }
        }

        @Override
        @CallSuper
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            logDebug("onPageStarted");
            // 错误页正在显示时，延迟隐藏
            if (MagicWebView.this.errorView != null && MagicWebView.this.errorView.getVisibility() == View.VISIBLE) {
                MagicWebView.this.postDelayed(hideErrorRunnable, 1000);
            }

            if (null != webViewClientListener) {
                webViewClientListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            logDebug("onReceivedError errorCode is " + errorCode + " , description is " + description + " , failingUrl is " + failingUrl);
            if (MagicWebView.this.errorView != null) {
                // Cancelling the pending hide keeps the overlay visible when an error follows
                // closely after a page start.
                MagicWebView.this.removeCallbacks(hideErrorRunnable);
                MagicWebView.this.errorView.setVisibility(View.VISIBLE);
            }
            if (null != webViewClientListener) {
                webViewClientListener.onReceivedError(view, errorCode, description, failingUrl);
            }

        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // With a listener, proceeding or cancelling is left to it; without one, the load is
            // cancelled.
            if (null != webViewClientListener) {
                webViewClientListener.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no listener the platform default decides. Otherwise the listener's result is
            // returned, and true stops the WebView from loading the URL itself.
            if (null == webViewClientListener) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return webViewClientListener.shouldOverrideUrlLoading(view, url);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form is reduced to its URL string, so both overloads reach the same
            // listener method.
            String url = request.getUrl().toString();
            if (null == webViewClientListener) {
                return super.shouldOverrideUrlLoading(view, request);
            } else {
                return webViewClientListener.shouldOverrideUrlLoading(view, url);
            }
        }
    }


    public class WebChromeClientImpl extends WebChromeClient {
        /**
         * Not an override of WebChromeClient; it only forwards to the listener's openFileChooser
         * when one is set.
         */
        public void handleOpenFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (null != webViewClientListener) {
                webViewClientListener.openFileChooser(valueCallback, acceptType, capture);
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A 1x1 RGB_565 bitmap is returned in place of the platform's default video poster.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
            logDebug("onConsoleMessage  message : " + message);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // AudioPermissionHelper.onProgressChanged receives this client before logging and the
            // listener call.
            AudioPermissionHelper.onProgressChanged(this, view, newProgress);
            logDebug("onProgressChanged newProgress is " + newProgress);
            if (null != webViewClientListener) {
                webViewClientListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            logDebug("onReceivedTitle title is " + title);
            if (null != webViewClientListener) {
                // getUrl() gives the view's current URL, which resolveTitle compares with the
                // title.
                String newTitle = resolveTitle(getUrl(), title);
                webViewClientListener.onReceivedTitle(view, newTitle);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (null != webViewClientListener) {
                // If the listener returns true, it has taken filePathCallback and must call it
                // later.
                return webViewClientListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /**
     * WebView 加载过程的回调监听
     */
    public interface OnWebViewClientListener {

        void onLoadResource(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

        /**
         * Serves both shouldOverrideUrlLoading overloads of the client; true means the WebView
         * does not load the url itself.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);

    }

}
