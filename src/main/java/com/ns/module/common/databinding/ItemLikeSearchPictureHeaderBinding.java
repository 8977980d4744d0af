/*
 * Wraps the item_like_search_picture_header layout, whose root is itself a TextView, so text and
 * getRoot return one object; both inflate methods end in bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemLikeSearchPictureHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Set from the same cast root view as rootView, not from a child lookup.
   */
  @NonNull
  public final TextView text;

  private ItemLikeSearchPictureHeaderBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeSearchPictureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeSearchPictureHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params but the item root is
    // returned; addView then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout.item_like_search_picture_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeSearchPictureHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made because the root is the only view, and the cast throws
    // ClassCastException for any other view type.
    TextView text = (TextView) rootView;
    return new ItemLikeSearchPictureHeaderBinding((TextView) rootView, text);
  }
}
