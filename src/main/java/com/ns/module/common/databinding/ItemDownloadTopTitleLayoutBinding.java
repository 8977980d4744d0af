/*
 * Inflates or binds the item_download_top_title_layout layout: a FrameLayout root whose only bound
 * part is a title_view child, wrapped as an ItemDownloadTopTitleContentLayoutBinding. bind finds
 * title_view, delegates its inner lookups to the nested bind and wraps the result. inflate and
 * inflateAttached inflate the layout and pass the new root to bind.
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
 * A view binding class for the item_download_top_title_layout layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDownloadTopTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemDownloadTopTitleContentLayoutBinding titleBinding;

  private ItemDownloadTopTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadTopTitleContentLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTopTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the code after this block runs only when title_view is absent; a
    // missing batch_action or top_title throws from the nested bind instead, naming that inner id.
    missingId: {
      id = ResourceIds.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // title_view must be a ConstraintLayout for the nested cast, and both of its inner text
      // views must be present.
      ItemDownloadTopTitleContentLayoutBinding titleBinding = ItemDownloadTopTitleContentLayoutBinding.bind(titleView);

      // The outer root must be a FrameLayout for this cast, while title_view keeps its own
      // ConstraintLayout root inside titleBinding.
      return new ItemDownloadTopTitleLayoutBinding((FrameLayout) rootView, titleBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDownloadTopTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTopTitleLayoutBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater never attaches the view; container only supplies layout params, and
    // attachToRoot true adds the root by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_download_top_title_layout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
