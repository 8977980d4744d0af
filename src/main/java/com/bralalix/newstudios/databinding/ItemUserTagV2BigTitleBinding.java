/*
 * Wraps the item_user_tag_v2_big_title layout, which the binding treats as a bare FrameLayout with
 * no child views exposed. inflate builds the view and delegates to bind, which only checks for
 * null and casts.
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

public final class ItemUserTagV2BigTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemUserTagV2BigTitleBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserTagV2BigTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTagV2BigTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the root itself; a manual addView follows
    // when requested.
    View root = inflater.inflate(R.layout.item_user_tag_v2_big_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagV2BigTitleBinding bind(@NonNull View rootView) {
    // The check is explicit because a null reference would pass the cast below unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUserTagV2BigTitleBinding((FrameLayout) rootView);
  }
}
