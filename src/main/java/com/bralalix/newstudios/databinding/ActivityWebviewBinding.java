/*
 * Binds the web-view layout, a frame layout root holding a progress bar and a MagicWebView, both
 * required. inflate creates the tree and passes the root to bind. bind looks up the progress bar
 * first and then the web view, throwing with the id of the first one absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.webviewlib2.MagicWebView;
import com.bralalix.newstudios.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MagicWebView webView;

  private ActivityWebviewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull MagicWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. Attaching follows by hand and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.web_progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Typed as MagicWebView, so a plain WebView declared under this id would fail the implicit
      // cast on assignment.
      id = R.id.webView;
      MagicWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityWebviewBinding((FrameLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
