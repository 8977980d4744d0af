/*
 * Links WebViewActivity's view fields and click handlers to views found by id under a root view,
 * and unbind undoes all of it. The lookups are the required kind, so a missing id fails at
 * construction. The one-argument constructor uses the window's decor view as the root. Both click
 * listeners are debounced and forward to onCloseClick and onShareClick.
 */
package com.bralalix.newstudios.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrono.libs.webviewlib2.MagicWebView;
import com.bralalix.newstudios.R;

public class WebViewActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private WebViewActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view7f0a0622;

  private View view7f0a0625;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMagicWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mMagicWebView'", MagicWebView.class);
    target.mWebViewProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progressBar, "field 'mWebViewProgressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left_close_image_view, "field 'mCloseView' and method 'onCloseClick'");
    target.mCloseView = view;
    view7f0a0622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_image_view, "method 'onShareClick'");
    view7f0a0625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicWebView = null;
    target.mWebViewProgressBar = null;
    target.mCloseView = null;

    view7f0a0622.setOnClickListener(null);
    view7f0a0622 = null;
    view7f0a0625.setOnClickListener(null);
    view7f0a0625 = null;

    super.unbind();
  }
}
