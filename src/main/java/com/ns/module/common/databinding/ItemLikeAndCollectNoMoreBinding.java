/*
 * Wraps the root ConstraintLayout of item_like_and_collect_no_more in a typed holder; the layout
 * has no child fields. inflate creates the view, and bind null-checks and casts it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemLikeAndCollectNoMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemLikeAndCollectNoMoreBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeAndCollectNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeAndCollectNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_like_and_collect_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeAndCollectNoMoreBinding bind(@NonNull View rootView) {
    // Fails fast on a null root; otherwise the cast below would pass null through and getRoot
    // would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new ItemLikeAndCollectNoMoreBinding((ConstraintLayout) rootView);
  }
}
