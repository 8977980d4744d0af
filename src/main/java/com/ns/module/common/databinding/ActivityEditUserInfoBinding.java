/*
 * Binds the edit-user-info layout, whose FrameLayout root must contain one RecyclerView, and
 * exposes that list as a field after bind has confirmed it exists.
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

public final class ActivityEditUserInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView editUserinfoInfoList;

  private ActivityEditUserInfoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView editUserinfoInfoList) {
    this.rootView = rootView;
    this.editUserinfoInfoList = editUserinfoInfoList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root by hand, so parent cannot be null when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Only one lookup happens, so the error path below can only ever report
    // edit_userinfo_info_list.
    missingId: {
      id = ResourceIds.id.edit_userinfo_info_list;
      RecyclerView editUserinfoInfoList = ViewBindings.findChildViewById(rootView, id);
      if (editUserinfoInfoList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is anything other than a FrameLayout.
      return new ActivityEditUserInfoBinding((FrameLayout) rootView, editUserinfoInfoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
