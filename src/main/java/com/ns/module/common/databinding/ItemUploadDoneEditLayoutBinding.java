/*
 * Binds the finished-upload row in edit mode: a FrameLayout root with the shared done content
 * layout and a selection ImageView. bind finds R.id.done_view and delegates to
 * ItemUploadDoneContentLayoutBinding.bind for its ten children. It then requires edit_select in
 * this root.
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

public final class ItemUploadDoneEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding over the view found at R.id.done_view, and it exposes the ten content
   * children.
   */
  @NonNull
  public final ItemUploadDoneContentLayoutBinding content;

  @NonNull
  public final ImageView editSelect;

  private ItemUploadDoneEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemUploadDoneContentLayoutBinding content, @NonNull ImageView editSelect) {
    this.rootView = rootView;
    this.content = content;
    this.editSelect = editSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadDoneEditLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.done_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The content is bound before edit_select is checked. A missing inner child throws with the
      // inner id, for example R.id.status_icon, and edit_select is never looked up.
      ItemUploadDoneContentLayoutBinding content = ItemUploadDoneContentLayoutBinding.bind(contentView);

      id = R.id.edit_select;
      ImageView editSelect = ViewBindings.findChildViewById(rootView, id);
      if (editSelect == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the row's top view is a FrameLayout.
      return new ItemUploadDoneEditLayoutBinding((FrameLayout) rootView, content, editSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUploadDoneEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadDoneEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater. Attaching depends on attachToParent and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_done_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
