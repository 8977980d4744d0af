/*
 * Binds item_download_doing_edit_layout: a FrameLayout root containing a nested doing content
 * subtree and an editSelect ImageView. The nested views are not looked up one by one here. bind
 * finds the child with id doing_view and delegates to ItemDownloadDoingContentLayoutBinding.bind,
 * keeping the result as doingView.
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

public final class ItemDownloadDoingEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a full binding over the nested subtree, so cover, title, progressBar and the other
   * inner views are reached through it.
   */
  @NonNull
  public final ItemDownloadDoingContentLayoutBinding doingView;

  @NonNull
  public final ImageView editSelect;

  private ItemDownloadDoingEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadDoingContentLayoutBinding doingView, @NonNull ImageView editSelect) {
    this.rootView = rootView;
    this.doingView = doingView;
    this.editSelect = editSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoingEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoingEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to parent is manual and happens after inflation, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_download_doing_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadDoingEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doing_view;
      View doingView = rootView.findViewById(id);
      if (doingView == null) {
        break missingId;
      }
      // The nested bind runs before edit_select is looked up. A view missing inside doing_view
      // therefore throws first, naming the inner id, even if edit_select is also absent.
      ItemDownloadDoingContentLayoutBinding binding_doingView = ItemDownloadDoingContentLayoutBinding.bind(doingView);

      id = R.id.edit_select;
      ImageView editSelect = rootView.findViewById(id);
      if (editSelect == null) {
        break missingId;
      }

      // The root must be a FrameLayout, separately from the FrameLayout cast that the nested bind
      // applies to doing_view.
      return new ItemDownloadDoingEditLayoutBinding((FrameLayout) rootView, binding_doingView,
          editSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
