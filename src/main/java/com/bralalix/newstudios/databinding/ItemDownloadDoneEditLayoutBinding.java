/*
 * Binds item_download_done_edit_layout: a FrameLayout root whose done_view child is wrapped in its
 * own ItemDownloadDoneContentLayoutBinding, plus an editSelect ImageView. It follows the same
 * pattern as the doing edit binding but nests the done content layout, so its inner fields are
 * cover, length, profile and title.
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

public final class ItemDownloadDoneEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding whose root is the done_view child. Its four inner views are reached through
   * this field.
   */
  @NonNull
  public final ItemDownloadDoneContentLayoutBinding doneView;

  @NonNull
  public final ImageView editSelect;

  private ItemDownloadDoneEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemDownloadDoneContentLayoutBinding doneView, @NonNull ImageView editSelect) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.editSelect = editSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoneEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoneEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_download_done_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadDoneEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.done_view;
      View doneView = rootView.findViewById(id);
      if (doneView == null) {
        break missingId;
      }
      // Delegating here means done_view's children are checked before edit_select. A missing inner
      // view throws with the inner id's name, and a done_view that is not a ConstraintLayout fails
      // on the nested cast.
      ItemDownloadDoneContentLayoutBinding binding_doneView = ItemDownloadDoneContentLayoutBinding.bind(doneView);

      id = R.id.edit_select;
      ImageView editSelect = rootView.findViewById(id);
      if (editSelect == null) {
        break missingId;
      }

      // The outer root must be a FrameLayout, while the nested done_view must be a
      // ConstraintLayout.
      return new ItemDownloadDoneEditLayoutBinding((FrameLayout) rootView, binding_doneView,
          editSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
