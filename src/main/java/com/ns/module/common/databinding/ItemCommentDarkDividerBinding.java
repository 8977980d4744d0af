/*
 * Binds the dark comment divider layout, whose root is a LinearLayout with no child views exposed,
 * so the binding holds only the root. bind throws a NullPointerException naming rootView when
 * given null and otherwise casts it, so a root of another type throws ClassCastException.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.AppResources;

public final class ItemCommentDarkDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCommentDarkDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentDarkDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentDarkDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root; attaching is left to
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.Layout2.item_comment_dark_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentDarkDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCommentDarkDividerBinding((LinearLayout) rootView);
  }
}
