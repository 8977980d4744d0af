/*
 * Gives typed access to the root LinearLayout of the item_home_city_recommend_title layout; no
 * child views are exposed. inflate creates the view, and bind wraps it after a null check, so the
 * holder is only a cast root.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemHomeCityRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemHomeCityRecommendTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCityRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCityRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the new root rather than parent;
    // parent still supplies layout params.
    View root = inflater.inflate(ResourceIds.Layout2.item_home_city_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCityRecommendTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is not a LinearLayout.
    return new ItemHomeCityRecommendTitleBinding((LinearLayout) rootView);
  }
}
