/*
 * Binds the in-progress upload row used in edit mode: a FrameLayout root that holds the shared
 * doing content layout and a selection ImageView. bind finds the included content view by
 * R.id.doing_view and delegates to ItemUploadDoingContentLayoutBinding.bind for its six children.
 * It then looks up edit_select in this root.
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

public final class ItemUploadDoingEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding over the view found at R.id.doing_view, not over this binding's root.
   */
  @NonNull
  public final ItemUploadDoingContentLayoutBinding content;

  @NonNull
  public final ImageView editSelect;

  private ItemUploadDoingEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemUploadDoingContentLayoutBinding content, @NonNull ImageView editSelect) {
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
  public static ItemUploadDoingEditLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.doing_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // Delegation runs before edit_select is checked. A missing child inside the content view
      // throws the inner binding's exception, naming for example R.id.title, and edit_select is
      // never reached.
      ItemUploadDoingContentLayoutBinding content = ItemUploadDoingContentLayoutBinding.bind(contentView);

      id = R.id.edit_select;
      ImageView editSelect = ViewBindings.findChildViewById(rootView, id);
      if (editSelect == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the inflated top view is a FrameLayout.
      return new ItemUploadDoingEditLayoutBinding((FrameLayout) rootView, content, editSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUploadDoingEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadDoingEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same flow as the other inflate methods: inflate unattached, add to parent only when
    // attachToParent is true, then bind.
    View root = inflater.inflate(R.layout.item_upload_doing_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
