/*
 * Holds typed references to the views of the item_download_top_title_edit_layout layout: a
 * FrameLayout root, an ImageView found under edit_select, and a nested content binding built from
 * the view found under title_view. Both inflate overloads end in bind, which looks each id up
 * under the root in a fixed order and only builds an instance when every lookup succeeds, so no
 * public field is ever null once construction returns.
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

/**
 * A view binding class for the layout 'item_download_top_title_edit_layout.xml'.
 */
public final class ItemDownloadTopTitleEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView editSelect;

  @NonNull
  public final ItemDownloadTopTitleContentLayoutBinding titleContent;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private ItemDownloadTopTitleEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView editSelect, @NonNull ItemDownloadTopTitleContentLayoutBinding titleContent) {
    this.rootView = rootView;
    this.editSelect = editSelect;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTopTitleEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTopTitleEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, while attachToRoot stays
    // false and attaching happens below; attachToParent set to true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_download_top_title_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadTopTitleEditLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are checked in order, so if both ids are missing the message names edit_select, the
    // first one tried.
    missingId: {
      id = R.id.edit_select;
      ImageView editSelect = rootView.findViewById(id);
      if (editSelect == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // The nested binding looks up its own views inside title_view and can fail on its own before
      // this constructor runs.
      ItemDownloadTopTitleContentLayoutBinding binding_titleContent = ItemDownloadTopTitleContentLayoutBinding.bind(titleView);

      // The cast requires the root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new ItemDownloadTopTitleEditLayoutBinding((FrameLayout) rootView, editSelect,
          binding_titleContent);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
