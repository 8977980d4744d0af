/*
 * Wraps the item_follow2_bookmark_recommend_title layout, whose LinearLayout root is the only view
 * this binding references, so bind just checks and casts it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemFollow2BookmarkRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFollow2BookmarkRecommendTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollow2BookmarkRecommendTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2BookmarkRecommendTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToRoot false lets parent supply layout params, while the
    // addView below decides whether the view is attached.
    View root = inflater.inflate(R.layout.item_follow2_bookmark_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollow2BookmarkRecommendTitleBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are the only validation of the root; a
    // non-LinearLayout root throws ClassCastException there.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFollow2BookmarkRecommendTitleBinding((LinearLayout) rootView);
  }
}
