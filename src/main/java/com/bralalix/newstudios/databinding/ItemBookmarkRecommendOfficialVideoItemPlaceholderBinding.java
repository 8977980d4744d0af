/*
 * Binds the placeholder layout for a recommended-video item, whose ConstraintLayout root is the
 * only view it exposes. inflate loads the layout without attaching it, optionally adds it to the
 * parent, and then wraps it through bind, which rejects null and casts the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemBookmarkRecommendOfficialVideoItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemBookmarkRecommendOfficialVideoItemPlaceholderBinding(
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemPlaceholderBinding bind(
      @NonNull View rootView) {
    // A null root is rejected here with the message rootView, even though the parameter is marked
    // NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen, so any non-null ConstraintLayout is accepted, and a view of another
    // type fails the cast.
    return new ItemBookmarkRecommendOfficialVideoItemPlaceholderBinding((ConstraintLayout) rootView);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendOfficialVideoItemPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind always receives the placeholder root.
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_official_video_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
