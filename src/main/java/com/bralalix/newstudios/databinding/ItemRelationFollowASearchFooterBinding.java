/*
 * Binds the item_relation_follow_a_search_footer layout by its FrameLayout root alone; no child
 * views are looked up, so bind just guards against null and casts.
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

public final class ItemRelationFollowASearchFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemRelationFollowASearchFooterBinding(@NonNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRelationFollowASearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root stays detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationFollowASearchFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the next line attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_relation_follow_a_search_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationFollowASearchFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout root is a FrameLayout.
    return new ItemRelationFollowASearchFooterBinding((FrameLayout) rootView);
  }
}
