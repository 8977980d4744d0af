/*
 * Abstract tab fragment that hosts a MagicWebView inside a SwipeRefreshLayout. Subclasses supply
 * the URL, page name, tab index id and how outside links are opened. onViewCreated binds the
 * views, appends the session user agent, wires a JsIntentManager and loads the page after syncing
 * cookies, and onDestroyView unwinds these steps. Link clicks pass through a chain of handlers
 * that ends with the subclass's openUrl. A session login or logout resyncs cookies and reloads the
 * page, and a login is then also reported back to the page.
 */
package com.bralalix.newstudios.main;

import helper.AudioPermissionHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.JsIntentManager;
import com.ns.module.common.utils.CookieSyncUtils;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.AppLinkHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.webviewlib2.MagicWebView;
import com.bralalix.newstudios.R;

import app.stats.LoginNavigator;

/**
 * 装载 Web 的 Fragment 基类
 */
public abstract class WebViewFragment extends MainTabFragment implements MagicWebView.OnWebViewClientListener,
        SwipeRefreshLayout.OnRefreshListener, MagicSession.UserEventLogin, MagicSession.UserEventLogout, JsIntentManager.OnJsIntentCloseListener, JsIntentManager.OnJsIntentLoginListener, JsIntentManager.OnJsIntentClearCloseFlagListener, JsIntentManager.OnJsIntentNavigationListener {


    /**
     * Created for each view in onViewCreated and set to null in onDestroyView, so it is null
     * between views.
     */
    protected JsIntentManager mJsIntentManager;
    MagicWebView mWebView;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 在界面装载完毕后， 装载 web
     */
    private void loadPage() {
        // Cookies are synced here only when not yet reported as synced, whereas login and logout
        // always force a resync.
        if(!CookieSyncUtils.isCookieSynced()){
            CookieSyncUtils.syncCookies();
        }
        AudioPermissionHelper.loadUrl(mWebView, getUrl());
    }

    protected abstract int getLayoutId();

    protected abstract String getUrl();

    protected abstract String getTitle();

    protected abstract String getPageName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass shares this one layout; getLayoutId is only passed to syncTabIndex and is
        // not used to inflate anything.
        setContentView(R.layout.fragment_academy);
        syncTabIndex(getLayoutId());
        setPageName(getPageName());
        // The session listener spans onCreate to onDestroy, which outlives the view, so its
        // callbacks can arrive while no view exists.
        MagicSession.getInstance().addEventListener(this);
    }

    @Override
    public void onDestroy() {
        MagicSession.getInstance().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Every listener set in onViewCreated is cleared before the manager is destroyed and
        // dropped; the next view creates a new one.
        if (mJsIntentManager!=null) {
            mJsIntentManager.setOnJsIntentNavigationListener(null);
            mJsIntentManager.setOnJsIntentCloseListener(null);
            mJsIntentManager.setOnJsIntentClearCloseFlagListener(null);
            mJsIntentManager.setOnJsIntentLoginListener(null);
            mJsIntentManager.destroy();
            mJsIntentManager=null;
        }
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView.setOnWebViewClientListener(null);
        mSwipeRefreshLayout.setOnRefreshListener(null);
        ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.academy_swipeRefreshLayout);
        mWebView = (MagicWebView) getView().findViewById(R.id.academy_webView);
        mSwipeRefreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset));

        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams());
        // The status bar height is added to the topMargin the layout already declares. Each new
        // view starts from its inflated params, so the height is not added twice.
        layoutParams.topMargin += StatusBarHeightHelper.getInstance().getStatusBarHeight(getContext());
        mSwipeRefreshLayout.setLayoutParams(layoutParams);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The pull gesture is disabled, so refreshing starts only from refreshTab.
        mSwipeRefreshLayout.setEnabled(false);
        mWebView.setOnWebViewClientListener(this);
        WebSettings settings = mWebView.getSettings();
        // Example: a default agent "A" and a session agent "B" produce "A B".
        String userAgent = String.format("%s %s", settings.getUserAgentString(), MagicSession.getInstance().getUserAgent());
        settings.setUserAgentString(userAgent);
        mJsIntentManager = new JsIntentManager(mWebView);
        mJsIntentManager.setOnJsIntentLoginListener(this);
        mJsIntentManager.setOnJsIntentClearCloseFlagListener(this);
        mJsIntentManager.setOnJsIntentCloseListener(this);
        mJsIntentManager.setOnJsIntentNavigationListener(this);
        loadPage();
        // The loading indicator stays visible until onPageFinished hides it.
        setLoadingVisible(true);
    }

    /**
     * 转移 网页跳转 的方法到子类
     */
    protected abstract void openUrl(Activity activity, String url);

    @Override
    public void onPageFinished(WebView view, String url) {
        // WebView callbacks can arrive after the view is gone; in that case they return without
        // touching views.
        if (getView() == null) {
            return;
        }
        setLoadingVisible(false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (getView() == null) {
            return;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (getView() == null) {
            return;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (getView() == null) {
            return;
        }
    }

    @Override
    public void onReceivedError(WebView view, final int errorCode, final String description, final String failingUrl) {
        if (getView() == null) {
            return;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
        if (getView() == null || view == null || mWebView == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The pending SSL error is answered from the dialog: the load is cancelled on either button
        // and when the dialog is cancelled, so no page loads over a broken connection.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = context.getString(R.string.webview_ssl_error_message);
        builder.setMessage(message);
        builder.setOnCancelListener(dialog -> handler.cancel());
        builder.setPositiveButton(context.getString(R.string.webview_ssl_error_ok), (dialog, which) -> {
            AudioPermissionHelper.onDialogClick(dialog, which);
            handler.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
            AudioPermissionHelper.onDialogClick(dialog, which);
            handler.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.create().show();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning false declines every file chooser request from the page.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (getView() == null) {
            return false;
        }
        // Handlers are tried in order: JS intent URLs, app links, app schemes, and finally the
        // subclass's openUrl. Because handled always ends true when there is a view, the WebView
        // never navigates by itself.
        boolean handled = mJsIntentManager.shouldOverrideUrlLoading(url);
        if (!handled) {
            handled = AppLinkHandler.openAppLink(getActivity(), Uri.parse(url), true);
        }
        if (!handled) {
            handled = DeepLinkUtils.openScheme(getActivity(), url, null);
        }
        if (!handled) {
            openUrl(getActivity(), url);
            handled = true;
        }
        return handled;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }

    @Override
    public void onRefresh() {
        // The page is reloaded through loadPage, and onPageFinished later stops the swipe spinner.
        setLoadingVisible(false);
        loadPage();
    }

    @Override
    public void refreshTab() {
        if (getView() == null) {
            return;
        }
        // Example: when the page is scrolled down, the first tap returns it to the top; a second
        // tap at the top shows the spinner and reloads.
        if (mWebView.canScrollVertically(-1)) {
            mWebView.scrollTo(0, 0);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onUserLogin() {
        CookieSyncUtils.syncCookies();
        mWebView.reload();
        // The result is posted to the current thread's looper so it is reported after the reload
        // has been requested. The view check skips it if the view was destroyed in between.
        new Handler().post(() -> {
            if (getView() == null) {
                return;
            }
            if (mJsIntentManager != null) {
                mJsIntentManager.onLoginResult(true);
            }
        });
    }

    @Override
    public void onUserLogout() {
        CookieSyncUtils.syncCookies();
        mWebView.reload();
    }

    @Override
    public void onPause() {
        // Cookies are flushed to persistent storage before the WebView pauses.
        CookieManager.getInstance().flush();
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onJsIntentLogin() {
        // The page receives a login result through onUserLogin only if a session login event
        // follows.
        LoginNavigator.startLogin(getActivity());
    }

    @Override
    public void onJsIntentClearCloseFlag() {
    }

    @Override
    public void onJsIntentClose(String url) {
    }

    @Override
    public void onJsIntentNavigation(String url) {
        // Navigation requested by the page uses the subclass's openUrl, the same as the last step
        // of shouldOverrideUrlLoading.
        openUrl(getActivity(), url);
    }
}
