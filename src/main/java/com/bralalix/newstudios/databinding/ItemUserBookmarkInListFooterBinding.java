/*
 * Wraps the item_user_bookmark_in_list_footer layout, whose root must be a FrameLayout, and
 * exposes nothing but that root. Callers either inflate the layout through the two inflate
 * methods, which both end in bind, or pass an already inflated view to bind directly.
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

public final class ItemUserBookmarkInListFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemUserBookmarkInListFooterBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserBookmarkInListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBookmarkInListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs, while the
    // parent still supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_user_bookmark_in_list_footer, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBookmarkInListFooterBinding bind(@NonNull View rootView) {
    // A null view is rejected here, because the cast below would let null through into the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUserBookmarkInListFooterBinding((FrameLayout) rootView);
  }
}
