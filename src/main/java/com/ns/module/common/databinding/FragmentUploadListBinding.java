/*
 * Binds the upload list layout with the same seven child ids and field types used for the stock
 * upload list, differing only in the layout resource it inflates. Inflation passes the detached
 * root to bind, which looks up each child in a fixed order and throws NullPointerException naming
 * the first missing id. The not-login container is exposed as a nested ItemFollowNotLoginBinding
 * rather than as a raw view, and the root must be a FrameLayout.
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

public final class FragmentUploadListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionView;

  @NonNull
  public final TextView deleteAllText;

  @NonNull
  public final View lineTop;

  /**
   * Holds a nested binding built from the not_login_view container, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final ItemFollowNotLoginBinding notLoginView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final FrameLayout loginLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentUploadListBinding(@NonNull FrameLayout rootView,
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
  public static FragmentUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadListBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent; the manual
    // addView below attaches it only when asked, and needs a non-null parent then.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadListBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in declaration order, and a null result jumps past the return to the throw,
    // with id still holding the id that failed.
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
      // Wraps the found container before the later lookups; the resulting binding, not the View,
      // is what the constructor receives.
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

      // Reached only when all seven views were found; the cast throws ClassCastException for a
      // root of another type.
      return new FragmentUploadListBinding((FrameLayout) rootView, bottomActionView, deleteAllText,
          lineTop, binding_notLoginView, emptyLayout, loginLayout, recyclerView);
    }
    // For example, if upload_empty_layout and upload_login_layout exist but upload_recyclerview
    // does not, id holds upload_recyclerview and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
