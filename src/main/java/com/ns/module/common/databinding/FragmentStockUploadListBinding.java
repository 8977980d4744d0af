/*
 * Binds the stock upload list layout: inflation creates the view tree, and bind resolves seven
 * required children by id into final fields before creating the instance. One child, the view with
 * id not_login_view, is wrapped in its own ItemFollowNotLoginBinding, so callers reach its inner
 * views through that nested binding. Lookups stop at the first id not found and throw
 * NullPointerException carrying that id's resource name. On success the root is cast to
 * FrameLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class FragmentStockUploadListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionView;

  @NonNull
  public final TextView deleteAllText;

  @NonNull
  public final View lineTop;

  /**
   * Holds the nested binding built from the not_login_view container, not the container view
   * itself.
   */
  @NonNull
  public final ItemFollowNotLoginBinding notLoginView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final FrameLayout loginLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentStockUploadListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomActionView, @NonNull TextView deleteAllText,
      @NonNull View lineTop, @NonNull ItemFollowNotLoginBinding notLoginView,
      @NonNull FrameLayout emptyLayout, @NonNull FrameLayout loginLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomActionView = bottomActionView;
    this.deleteAllText = deleteAllText;
    this.lineTop = lineTop;
    this.notLoginView = notLoginView;
    this.emptyLayout = emptyLayout;
    this.loginLayout = loginLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentStockUploadListBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so parent only supplies layout params; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_stock_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockUploadListBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below rootView, not rootView itself. Each id is assigned before
    // its lookup, so breaking out of this block leaves the missing id in id for the message below.
    missingId: {
      id = ResourceIds.Id.bottom_action_view;
      ConstraintLayout bottomActionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionView == null) {
        break missingId;
      }

      id = ResourceIds.Id.delete_all_view;
      TextView deleteAllText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllText == null) {
        break missingId;
      }

      id = ResourceIds.Id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = ResourceIds.Id.not_login_view;
      View notLoginView = ViewBindings.findChildViewById(rootView, id);
      if (notLoginView == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found and before the remaining lookups,
      // wrapping exactly the view located here.
      ItemFollowNotLoginBinding binding_notLoginView = ItemFollowNotLoginBinding.bind(notLoginView);

      id = ResourceIds.Id.upload_empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.upload_login_layout;
      FrameLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.upload_recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Passes the nested binding in the notLoginView slot rather than the raw container; the cast
      // fails with ClassCastException if the root is not a FrameLayout.
      return new FragmentStockUploadListBinding((FrameLayout) rootView, bottomActionView,
          deleteAllText, lineTop, binding_notLoginView, emptyLayout, loginLayout, recyclerView);
    }
    // For example, if every view through line_top exists but not_login_view is absent, id still
    // holds not_login_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
