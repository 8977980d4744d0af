/*
 * Wraps the item_upload_top_title_layout layout. inflate builds the view tree and hands it to
 * bind, which finds the title_view child and wraps it in its own
 * ItemUploadTopTitleContentLayoutBinding. The root FrameLayout and that nested binding are kept in
 * final fields, so each binding stays tied to one view tree.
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

public final class ItemUploadTopTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Nested binding for the title_view subtree; reach its views through this field rather than
   * looking them up again.
   */
  @NonNull
  public final ItemUploadTopTitleContentLayoutBinding titleContent;

  private ItemUploadTopTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ItemUploadTopTitleContentLayoutBinding titleContent) {
    this.root = rootView;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUploadTopTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadTopTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the inflater takes layout params from it without
    // adding the view. Adding is done just below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_upload_top_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadTopTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.Id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      ItemUploadTopTitleContentLayoutBinding binding_titleContent = ItemUploadTopTitleContentLayoutBinding.bind(titleView);

      return new ItemUploadTopTitleLayoutBinding((FrameLayout) rootView, binding_titleContent);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
