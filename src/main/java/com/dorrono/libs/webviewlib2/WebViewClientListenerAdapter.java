/*
 * Gives each OnWebViewClientListener method an empty body, or a return of false, so callers can
 * subclass it and override only the events they need.
 */
package com.dorrono.libs.webviewlib2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * OnWebViewClientListener 的空实现，按需重写所需方法
 */
public class WebViewClientListenerAdapter implements MagicWebView.OnWebViewClientListener {

    @Override
    public void onLoadResource(WebView view, String url) {
        //空方法
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //空方法
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        //空方法
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        //空方法
    }

    /**
     * Leaves the handler untouched. When a listener is set, MagicWebView does not cancel SSL
     * errors itself, so any call to proceed or cancel has to come from an override here.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //空方法
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        //空方法
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        //空方法
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // MagicWebView returns this value as is, so false tells the WebView the chooser was not
        // handled.
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        //空方法
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        // MagicWebView returns this value instead of the platform default, so false lets the
        // WebView load the URL itself.
        return false;
    }
}
