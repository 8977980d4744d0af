/*
 * Binds a layout that has no ID-bearing children, so the binding holds only its ConstraintLayout
 * root. inflate creates the tree, attaches it to the parent when asked, then calls bind, which
 * just checks for null and casts.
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

public final class BookmarkTabCollectNoMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BookmarkTabCollectNoMoreBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkTabCollectNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkTabCollectNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.bookmark_tab_collect_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkTabCollectNoMoreBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument, so it is checked here and reported as a
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
    return new BookmarkTabCollectNoMoreBinding((ConstraintLayout) rootView);
  }
}
