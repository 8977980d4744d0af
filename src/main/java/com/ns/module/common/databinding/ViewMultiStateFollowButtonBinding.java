/*
 * Binds the multi-state follow button layout: bind finds the button_text TextView and the
 * loading_view ProgressBar below a FrameLayout root and stores both with that root, and the two
 * inflate overloads create view_multi_state_follow_button and pass it to bind. A missing view ends
 * in a NullPointerException naming the first id not found, with button_text checked before
 * loading_view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * 多状态关注按钮的 ViewBinding。
 */
public final class ViewMultiStateFollowButtonBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts its argument to that class.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ProgressBar loadingView;

  private ViewMultiStateFollowButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonText, @NonNull ProgressBar loadingView) {
    this.root = rootView;
    this.buttonText = buttonText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewMultiStateFollowButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ns.module.common.ResourceIds.Id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText != null) {
        id = com.ns.module.common.ResourceIds.Id.loading_view;
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
          // The cast requires rootView to be a FrameLayout; any other root fails here with a
          // ClassCastException, after both lookups have succeeded.
          return new ViewMultiStateFollowButtonBinding((FrameLayout) rootView, buttonText,
              loadingView);
        }
        break missingId;
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewMultiStateFollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiStateFollowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent, if any, only supplies layout params;
    // attaching is done by hand on the next line.
    View root = inflater.inflate(ResourceIds.Layout2.view_multi_state_follow_button, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
