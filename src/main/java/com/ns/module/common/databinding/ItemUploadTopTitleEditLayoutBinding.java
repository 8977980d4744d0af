/*
 * Binds the top-title row in edit mode: a FrameLayout root with a selection ImageView and the
 * shared top-title content layout. Unlike the upload edit rows, bind checks edit_select first.
 * Only then does it find R.id.title_view and delegate to
 * ItemUploadTopTitleContentLayoutBinding.bind for its four TextViews.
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

public final class ItemUploadTopTitleEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView editSelect;

  /**
   * This is a nested binding over the view at R.id.title_view, which holds the four title-row
   * TextViews.
   */
  @NonNull
  public final ItemUploadTopTitleContentLayoutBinding content;

  private ItemUploadTopTitleEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView editSelect, @NonNull ItemUploadTopTitleContentLayoutBinding content) {
    this.rootView = rootView;
    this.editSelect = editSelect;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadTopTitleEditLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.edit_select;
      ImageView editSelect = ViewBindings.findChildViewById(rootView, id);
      if (editSelect == null) {
        break missingId;
      }

      // Because edit_select is checked first, a row missing both views reports edit_select, not
      // title_view.
      id = R.id.title_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // A missing inner TextView makes the inner bind throw with that inner id. By this point
      // edit_select has already been found.
      ItemUploadTopTitleContentLayoutBinding content = ItemUploadTopTitleContentLayoutBinding.bind(contentView);

      return new ItemUploadTopTitleEditLayoutBinding((FrameLayout) rootView, editSelect, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUploadTopTitleEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadTopTitleEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params to the inflater. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_upload_top_title_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
