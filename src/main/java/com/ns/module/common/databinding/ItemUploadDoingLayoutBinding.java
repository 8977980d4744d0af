/*
 * Binds the in-progress upload row in normal mode: a FrameLayout root with the shared doing
 * content layout and a state ImageView. bind finds R.id.doing_view, wraps it with
 * ItemUploadDoingContentLayoutBinding.bind, then requires state_view. Any missing id ends in a
 * NullPointerException that names it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ItemUploadDoingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemUploadDoingContentLayoutBinding content;

  /**
   * This view is looked up in this row's root after the content binding is built, so it may sit
   * outside the nested content view.
   */
  @NonNull
  public final ImageView stateView;

  private ItemUploadDoingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemUploadDoingContentLayoutBinding content, @NonNull ImageView stateView) {
    this.rootView = rootView;
    this.content = content;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadDoingLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.doing_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The inner bind throws its own exception on a missing child. In that case state_view is
      // never checked, and the message names the inner id rather than a row-level one.
      ItemUploadDoingContentLayoutBinding content = ItemUploadDoingContentLayoutBinding.bind(contentView);

      id = R.id.state_view;
      ImageView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The FrameLayout cast requires the row layout's top view to be a FrameLayout.
      return new ItemUploadDoingLayoutBinding((FrameLayout) rootView, content, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUploadDoingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadDoingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_upload_doing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
