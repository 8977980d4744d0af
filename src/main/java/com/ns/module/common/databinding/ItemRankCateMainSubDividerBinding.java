package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ns.module.common.R;

/**
 * Binding for item_rank_cate_main_sub_divider: the divider between a main category and its sub categories in the ranking filter.
 */
public final class ItemRankCateMainSubDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemRankCateMainSubDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankCateMainSubDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ItemRankCateMainSubDividerBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rank_cate_main_sub_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankCateMainSubDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemRankCateMainSubDividerBinding((FrameLayout) rootView);
  }
}
