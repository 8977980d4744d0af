/*
 * Binds the draft upload list layout: a bottom action bar with delete-all, a divider, empty and
 * login containers, the upload list, and a nested binding for an embedded not-logged-in view.
 * inflate inflates, optionally attaches and then calls bind. bind resolves the required children
 * in order and wraps the not-login child in its own binding before continuing. The object is built
 * only after every lookup succeeds, and otherwise bind throws a NullPointerException naming the
 * missing id.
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

public final class FragmentDraftUploadListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout bottomActionView;

  @NonNull
  public final TextView deleteAllButton;

  @NonNull
  public final View topLine;

  /**
   * Holds a nested binding rather than a View. Callers reach the embedded view's children through
   * this object's own fields.
   */
  @NonNull
  public final ItemFollowNotLoginBinding notLoginView;

  @NonNull
  public final FrameLayout uploadEmptyLayout;

  @NonNull
  public final FrameLayout uploadLoginLayout;

  @NonNull
  public final RecyclerView uploadRecyclerView;

  private FragmentDraftUploadListBinding(@NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout bottomActionView, @NonNull TextView deleteAllButton,
      @NonNull View topLine, @NonNull ItemFollowNotLoginBinding notLoginView,
      @NonNull FrameLayout uploadEmptyLayout, @NonNull FrameLayout uploadLoginLayout,
      @NonNull RecyclerView uploadRecyclerView) {
    this.rootLayout = rootLayout;
    this.bottomActionView = bottomActionView;
    this.deleteAllButton = deleteAllButton;
    this.topLine = topLine;
    this.notLoginView = notLoginView;
    this.uploadEmptyLayout = uploadEmptyLayout;
    this.uploadLoginLayout = uploadLoginLayout;
    this.uploadRecyclerView = uploadRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentDraftUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout.fragment_draft_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftUploadListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.bottom_action_view;
      ConstraintLayout bottomActionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionView == null) {
        break missingId;
      }

      id = ResourceIds.Id.delete_all_view;
      TextView deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.line_top;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = ResourceIds.Id.not_login_view;
      // Looked up as a plain View because it is only the input to the nested binding's bind.
      View notLoginView = ViewBindings.findChildViewById(rootView, id);
      if (notLoginView == null) {
        break missingId;
      }
      // The nested bind runs before the three lookups below. Any failure it raises surfaces before
      // upload_empty_layout, upload_login_layout or upload_recyclerview are checked.
      ItemFollowNotLoginBinding binding_notLoginView = ItemFollowNotLoginBinding.bind(notLoginView);

      id = ResourceIds.Id.upload_empty_layout;
      FrameLayout uploadEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadEmptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.upload_login_layout;
      FrameLayout uploadLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLoginLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.upload_recyclerview;
      RecyclerView uploadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (uploadRecyclerView == null) {
        break missingId;
      }

      // The nested binding is passed in place of the raw not-login view. The root is cast to
      // FrameLayout without a check.
      return new FragmentDraftUploadListBinding((FrameLayout) rootView, bottomActionView,
          deleteAllButton, topLine, binding_notLoginView, uploadEmptyLayout, uploadLoginLayout,
          uploadRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
