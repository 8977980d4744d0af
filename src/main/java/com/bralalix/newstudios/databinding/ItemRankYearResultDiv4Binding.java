/*
 * Binds the item_rank_year_result_div_4 layout by its FrameLayout root alone; with no child ids in
 * the binding, bind only rejects null and casts the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemRankYearResultDiv4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemRankYearResultDiv4Binding(@NonNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRankYearResultDiv4Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankYearResultDiv4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the attach step below, when attachToParent is true, adds it
    // once; that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rank_year_result_div_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankYearResultDiv4Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout.
    return new ItemRankYearResultDiv4Binding((FrameLayout) rootView);
  }
}
