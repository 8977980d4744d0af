/*
 * Gives typed access to the VIP benefit filter layout: a LinearLayout root holding ok and reset
 * TextViews around an options_container LinearLayout. The inflate overloads end in bind, which
 * checks each child by id and either returns a complete binding or throws naming the first absent
 * view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class FilterVipBenefitLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView okView;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView resetView;

  private FilterVipBenefitLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView okView,
      @NonNull LinearLayout optionsContainer, @NonNull TextView resetView) {
    this.rootView = rootView;
    this.okView = okView;
    this.optionsContainer = optionsContainer;
    this.resetView = resetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterVipBenefitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterVipBenefitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root the parent's layout
    // params; the addView below runs only for attachToParent, so a null parent must come with
    // false.
    View root = inflater.inflate(ResourceIds.Layout2.filter_vip_benefit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterVipBenefitLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's id.
    int id;
    // The search order is ok, options_container, reset, so when several views are absent only the
    // first of them is reported.
    missingId: {
      id = ResourceIds.Id.ok;
      TextView okView = ViewBindings.findChildViewById(rootView, id);
      if (okView == null) {
        break missingId;
      }

      id = ResourceIds.Id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.reset;
      TextView resetView = ViewBindings.findChildViewById(rootView, id);
      if (resetView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new FilterVipBenefitLayoutBinding((LinearLayout) rootView, okView, optionsContainer,
          resetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the unfound id is added to the message, so the exception points at the
    // layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
