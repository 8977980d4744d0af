/*
 * Inflates or binds the item_download_done_layout layout: a FrameLayout root whose only bound part
 * is a done_view child, wrapped as an ItemDownloadDoneContentLayoutBinding. bind finds done_view,
 * delegates its inner lookups to the nested bind and wraps the result. inflate and inflateAttached
 * inflate the layout and pass the new root to bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * A view binding class for the item_download_done_layout layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDownloadDoneLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemDownloadDoneContentLayoutBinding contentBinding;

  private ItemDownloadDoneLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadDoneContentLayoutBinding contentBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoneLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the code after this block runs only when done_view is absent; a view
    // missing inside done_view throws from the nested bind instead, naming the inner id.
    missingId: {
      id = ResourceIds.id.done_view;
      View doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }
      // done_view must be a ConstraintLayout for the nested cast, and all five of its inner views
      // must be present.
      ItemDownloadDoneContentLayoutBinding contentBinding = ItemDownloadDoneContentLayoutBinding.bind(doneView);

      // The outer root must be a FrameLayout for this cast, while done_view keeps its own
      // ConstraintLayout root inside contentBinding.
      return new ItemDownloadDoneLayoutBinding((FrameLayout) rootView, contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDownloadDoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoneLayoutBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater never attaches the view; container only supplies layout params, and
    // attachToRoot true adds the root by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_download_done_layout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
