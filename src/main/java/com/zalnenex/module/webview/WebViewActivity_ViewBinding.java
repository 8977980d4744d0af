/*
 * Binds a WebViewActivity to its views in the ButterKnife style. The constructor finds the web
 * view, progress bar and the title bar's close and share views under the given root. It stores
 * them in the activity's fields and attaches click handlers, and unbind undoes all of it. A close
 * click calls callSuperOnBackPressed and a share click calls showShareDialog.
 */
package com.zalnenex.module.webview;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.ns.module.common.CommonResource;
import com.dorrono.libs.webviewlib2.MagicWebView;

public class WebViewActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
    private WebViewActivity target;
    /**
     * These references are kept only so unbind can remove the listeners set on them.
     */
    private View closeClickView;
    private View shareClickView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity webViewActivity) {
        // The window's decor view is used as the root, so the activity's content must already be
        // set.
        this(webViewActivity, webViewActivity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        WebViewActivity webViewActivity = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // twice.
        if (webViewActivity != null) {
            this.target = null;
            webViewActivity.webView = null;
            webViewActivity.progressBar = null;
            webViewActivity.closeView = null;
            this.closeClickView.setOnClickListener(null);
            this.closeClickView = null;
            this.shareClickView.setOnClickListener(null);
            this.shareClickView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity webViewActivity, View view) {
        super(webViewActivity, view);
        this.target = webViewActivity;
        // Each lookup throws if the view is missing or of another type; the quoted text only names
        // the field or method in that error.
        webViewActivity.webView = Utils.findRequiredViewAsType(view, CommonResource.CommonIdResource.webView, "field 'mMagicWebView'", MagicWebView.class);
        webViewActivity.progressBar = Utils.findRequiredViewAsType(view, CommonResource.CommonIdResource.web_progressBar, "field 'mWebViewProgressBar'", ProgressBar.class);
        View closeView = Utils.findRequiredView(view, CommonResource.CommonIdResource.title_left_close_image_view, "field 'mCloseView' and method 'onCloseClick'");
        webViewActivity.closeView = closeView;
        this.closeClickView = closeView;
        // The debouncing listener drops repeat clicks that arrive before the main thread has moved
        // on from the first one.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                webViewActivity.callSuperOnBackPressed();
            }
        });
        View shareView = Utils.findRequiredView(view, CommonResource.CommonIdResource.title_right_image_view, "method 'onShareClick'");
        this.shareClickView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                webViewActivity.showShareDialog();
            }
        });
    }
}
