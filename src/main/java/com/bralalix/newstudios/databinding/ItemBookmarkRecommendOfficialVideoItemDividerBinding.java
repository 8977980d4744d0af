/*
 * Binds the divider layout of the recommended-video list, whose only exposed view is its
 * FrameLayout root. The inflate overloads load the layout unattached, optionally add it to the
 * parent, and then pass it to bind, which rejects null and wraps the root.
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
  public static ItemBookmarkRecommendOfficialVideoItemDividerBinding bind(@NonNull View rootView) {
    // The check runs despite the NonNull marker, so a null root fails right here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a FrameLayout fails this cast with ClassCastException.
    return new ItemBookmarkRecommendOfficialVideoItemDividerBinding((FrameLayout) rootView);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the divider root itself, and addView attaches it
    // afterwards. This requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_official_video_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
