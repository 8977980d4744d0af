/*
 * Wraps the root of the item_bookmark_recommend2_top_divider layout, a LinearLayout with no child
 * views referenced, so getRoot is all the binding offers.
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

public final class ItemBookmarkRecommend2TopDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemBookmarkRecommend2TopDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommend2TopDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommend2TopDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but does not attach the view, so the item root
    // is what gets returned. A true attachToParent then calls addView on parent, which must
    // therefore not be null.
    View root = inflater.inflate(R.layout.item_bookmark_recommend2_top_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommend2TopDividerBinding bind(@NonNull View rootView) {
    // Because no child lookup runs, a null root would otherwise pass straight through the cast
    // into the binding. Throwing here stops that.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than LinearLayout fails this cast with ClassCastException.
    return new ItemBookmarkRecommend2TopDividerBinding((LinearLayout) rootView);
  }
}
