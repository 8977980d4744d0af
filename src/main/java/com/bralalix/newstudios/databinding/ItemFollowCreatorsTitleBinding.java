/*
 * Wraps the ConstraintLayout root of the item_follow_creators_title layout. No child views are
 * looked up, so the binding only gives access to the root. inflate passes the new tree to bind,
 * which checks for null and casts.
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

public final class ItemFollowCreatorsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemFollowCreatorsTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowCreatorsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowCreatorsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow_creators_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowCreatorsTitleBinding bind(@NonNull View rootView) {
    // The null check guards callers that ignore the @NonNull hint. A non-null view that is not a
    // ConstraintLayout instead fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFollowCreatorsTitleBinding((ConstraintLayout) rootView);
  }
}
