/*
 * Binds the V2 multi-state follow button layout: bind looks up button_text as a TextView and
 * loading_view as a ProgressBar below the root, casts the root to FrameLayout and keeps all three
 * in final fields. The inflate overloads build view_multi_state_follow_button_v2 and then bind it,
 * and the first id with no view triggers a NullPointerException that carries its resource name.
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
 * 多状态关注按钮 V2 的 ViewBinding。
 */
public final class ViewMultiStateFollowButtonV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ProgressBar loadingView;

  private ViewMultiStateFollowButtonV2Binding(@NonNull FrameLayout rootView,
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
  public static ViewMultiStateFollowButtonV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText != null) {
        id = ResourceIds.Id.loading_view;
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
          // rootView has to be a FrameLayout; otherwise this cast throws a ClassCastException even
          // though both child views were found.
          return new ViewMultiStateFollowButtonV2Binding((FrameLayout) rootView, buttonText,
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
  public static ViewMultiStateFollowButtonV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultiStateFollowButtonV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here; the optional attach happens separately below so
    // the parent can still supply layout params.
    View root = inflater.inflate(ResourceIds.Layout2.view_multi_state_follow_button_v2, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException at addView.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
