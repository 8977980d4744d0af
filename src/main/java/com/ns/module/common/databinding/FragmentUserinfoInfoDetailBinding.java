/*
 * Binds the user info detail layout, exposing a RecyclerView list and a FrameLayout error
 * container resolved by id beneath the inflated root. Inflation leaves the root detached unless
 * the caller asks to attach it, then hands it to bind. Bind fails with NullPointerException naming
 * the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class FragmentUserinfoInfoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final FrameLayout errorState;

  private FragmentUserinfoInfoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView detailList, @NonNull FrameLayout errorState) {
    this.rootView = rootView;
    this.detailList = detailList;
    this.errorState = errorState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserinfoInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentUserinfoInfoDetailBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when attachToParent is
    // true the parent must be non-null for the addView below.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_userinfo_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserinfoInfoDetailBinding bind(@NonNull View rootView) {
    int id;
    // The list id is checked first, so when both views are missing the message names
    // fragment_userinfo_info_detail_list, not the error-state id.
    missingId: {
      id = ResourceIds.Id.fragment_userinfo_info_detail_list;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_info_detail_error_state;
      FrameLayout errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new FragmentUserinfoInfoDetailBinding((FrameLayout) rootView, detailList, errorState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
