/*
 * Binds the indicator-button layout, whose root is also its only bound view. bind casts that root
 * to TextView and exposes it both through getRoot and as titleText, so both fields hold the same
 * object. inflate builds the view from a ResourceIds.Layout2 layout id and then calls bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemTitleViewpagerIndicatorButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleText;

  private ItemTitleViewpagerIndicatorButtonBinding(@NonNull TextView rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleViewpagerIndicatorButtonBinding bind(@NonNull View rootView) {
    // This check turns a null root into a NullPointerException whose message is rootView, instead
    // of a failure further down.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. A root that is not a TextView fails this cast with
    // ClassCastException.
    TextView titleText = (TextView) rootView;

    return new ItemTitleViewpagerIndicatorButtonBinding((TextView) rootView, titleText);
  }

  @NonNull
  public static ItemTitleViewpagerIndicatorButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleViewpagerIndicatorButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind always receives the new root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(ResourceIds.Layout2. item_title_viewpager_indicator_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
