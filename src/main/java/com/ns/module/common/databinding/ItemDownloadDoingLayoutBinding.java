/*
 * Inflates or binds the item_download_doing_layout layout: a FrameLayout root with a state_view
 * image and a doing_view child whose own views are bound through
 * ItemDownloadDoingContentLayoutBinding. bind resolves doing_view, builds the nested content
 * binding from it, then looks up state_view, and throws naming the first id it cannot resolve.
 * inflate and inflateAttached inflate the layout and pass the new root to bind.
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

import com.ns.module.common.ResourceIds;

/**
 * A view binding class for the item_download_doing_layout layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDownloadDoingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemDownloadDoingContentLayoutBinding contentBinding;

  @NonNull
  public final ImageView stateView;

  private ItemDownloadDoingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadDoingContentLayoutBinding contentBinding,
      @NonNull ImageView stateView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the last id tried, so a break reports that id: a missing doing_view is named and
    // state_view is never searched.
    missingId: {
      id = ResourceIds.id.doing_view;
      View doingView = ViewBindings.findChildViewById(rootView, id);
      if (doingView == null) {
        break missingId;
      }
      // The nested bind runs before state_view is looked up, so a view missing inside doing_view
      // throws from the nested bind with its own id even if state_view is also absent; doing_view
      // must be a FrameLayout for the nested cast.
      ItemDownloadDoingContentLayoutBinding contentBinding = ItemDownloadDoingContentLayoutBinding.bind(doingView);

      id = ResourceIds.id.state_view;
      ImageView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Reached only when doing_view, its inner views and state_view were all found; the root must
      // be a FrameLayout for this cast.
      return new ItemDownloadDoingLayoutBinding((FrameLayout) rootView, contentBinding, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDownloadDoingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoingLayoutBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater never attaches the view; container only supplies layout params, and
    // attachToRoot true adds the root by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_download_doing_layout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
