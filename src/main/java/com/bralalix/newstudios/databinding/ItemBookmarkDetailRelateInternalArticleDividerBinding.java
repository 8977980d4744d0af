/*
 * View binding for a divider layout whose root FrameLayout has no child views to look up, so bind
 * only checks and casts the root.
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

public final class ItemBookmarkDetailRelateInternalArticleDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemBookmarkDetailRelateInternalArticleDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkDetailRelateInternalArticleDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkDetailRelateInternalArticleDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's LayoutParams apply; with attachToParent true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_bookmark_detail_relate_internal_article_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkDetailRelateInternalArticleDividerBinding bind(@NonNull View rootView) {
    // This is the only check bind performs, since there are no children to resolve; it throws even
    // though the parameter is annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemBookmarkDetailRelateInternalArticleDividerBinding((FrameLayout) rootView);
  }
}
