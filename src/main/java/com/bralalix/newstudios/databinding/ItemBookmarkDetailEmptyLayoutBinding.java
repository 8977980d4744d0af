/*
 * Wraps the empty-state layout for bookmark details, a FrameLayout root with no referenced
 * children, so the only state is the root view. inflate creates the view and adds it to the parent
 * only on request, and bind null-checks the view and casts it.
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

public final class ItemBookmarkDetailEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemBookmarkDetailEmptyLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkDetailEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkDetailEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as this layout's root. When
    // attachToParent is true, the root is added to the parent by hand on the next lines.
    View root = inflater.inflate(R.layout.item_bookmark_detail_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkDetailEmptyLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would catch a null view: the cast would pass and getRoot
    // would return null. The explicit check fails fast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than FrameLayout fails this cast with a ClassCastException.
    return new ItemBookmarkDetailEmptyLayoutBinding((FrameLayout) rootView);
  }
}
