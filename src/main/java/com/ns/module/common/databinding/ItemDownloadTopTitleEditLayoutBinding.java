/*
 * Inflates or binds the item_download_top_title_edit_layout layout: a FrameLayout root with an
 * edit_select image and a title_view child whose views are bound through
 * ItemDownloadTopTitleContentLayoutBinding. Unlike the download edit layouts, bind looks up
 * edit_select first and only then resolves title_view and builds the nested binding from it. It
 * throws naming the first id it cannot resolve; inflate and inflateAttached inflate the layout and
 * pass the new root to bind.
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
 * A view binding class for the item_download_top_title_edit_layout layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDownloadTopTitleEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView editSelectView;

  @NonNull
  public final ItemDownloadTopTitleContentLayoutBinding titleBinding;

  private ItemDownloadTopTitleEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView editSelectView,
      @NonNull ItemDownloadTopTitleContentLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.editSelectView = editSelectView;
    this.titleBinding = titleBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTopTitleEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the last id tried; because edit_select comes first here, a missing edit_select is
    // reported before title_view or its inner views are searched.
    missingId: {
      id = ResourceIds.id.edit_select;
      ImageView editSelectView = ViewBindings.findChildViewById(rootView, id);
      if (editSelectView == null) {
        break missingId;
      }

      id = ResourceIds.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The nested bind runs last, so a missing batch_action or top_title inside title_view throws
      // from it with that inner id; title_view must be a ConstraintLayout for the nested cast.
      ItemDownloadTopTitleContentLayoutBinding titleBinding = ItemDownloadTopTitleContentLayoutBinding.bind(titleView);

      // Reached only when edit_select, title_view and both inner texts were found; the outer root
      // must be a FrameLayout for this cast.
      return new ItemDownloadTopTitleEditLayoutBinding((FrameLayout) rootView, editSelectView,
          titleBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDownloadTopTitleEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTopTitleEditLayoutBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater never attaches the view; container only supplies layout params, and
    // attachToRoot true adds the root by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_download_top_title_edit_layout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
