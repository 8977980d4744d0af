/*
 * Wraps the item_bookmark_recommend_official_video_item_divider layout, whose FrameLayout root has
 * no child views looked up by id. bind only checks the root for null and casts it, so the binding
 * gives typed access to that root through getRoot.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.bookmark.R;

public final class ItemBookmarkRecommendOfficialVideoItemDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemBookmarkRecommendOfficialVideoItemDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root that bind casts;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_official_video_item_divider,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemDividerBinding bind(@NonNull View rootView) {
    // With no child lookups this is the only check. A root that is not a FrameLayout fails at the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBookmarkRecommendOfficialVideoItemDividerBinding((FrameLayout) rootView);
  }
}
