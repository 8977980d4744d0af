/*
 * Binds item_download_doing_layout, which pairs the same nested doing content subtree as the edit
 * variant with a stateView ImageView in place of editSelect. bind finds doing_view, hands it to
 * ItemDownloadDoingContentLayoutBinding.bind, then looks up state_view, and reports the first id
 * it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemDownloadDoingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemDownloadDoingContentLayoutBinding doingView;

  @NonNull
  public final ImageView stateView;

  private ItemDownloadDoingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadDoingContentLayoutBinding doingView, @NonNull ImageView stateView) {
    this.rootView = rootView;
    this.doingView = doingView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because it is added to directly after
    // inflation.
    View root = inflater.inflate(R.layout.item_download_doing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadDoingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doing_view;
      View doingView = rootView.findViewById(id);
      if (doingView == null) {
        break missingId;
      }
      // If doing_view is found but is not a FrameLayout, or lacks one of its six children, the
      // failure comes from the nested bind and not from this method's error path.
      ItemDownloadDoingContentLayoutBinding binding_doingView = ItemDownloadDoingContentLayoutBinding.bind(doingView);

      id = R.id.state_view;
      ImageView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout limits this bind to trees whose top view is a FrameLayout.
      return new ItemDownloadDoingLayoutBinding((FrameLayout) rootView, binding_doingView,
          stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
