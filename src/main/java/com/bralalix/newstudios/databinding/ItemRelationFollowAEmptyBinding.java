/*
 * Binds the item_relation_follow_a_empty layout by its ConstraintLayout root only; bind has no
 * child ids to check, so it rejects null and casts.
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

public final class ItemRelationFollowAEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private ItemRelationFollowAEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRelationFollowAEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationFollowAEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_relation_follow_a_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationFollowAEmptyBinding bind(@NonNull View rootView) {
    // The only guard here, as no child lookups run; a null root stops before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires a ConstraintLayout root; another type throws ClassCastException.
    return new ItemRelationFollowAEmptyBinding((ConstraintLayout) rootView);
  }
}
