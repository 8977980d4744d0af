/*
 * Wraps the inflated item_history_search_footer layout, whose only held view is its FrameLayout
 * root, so no child lookups take place.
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

public final class ItemHistorySearchFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemHistorySearchFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorySearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistorySearchFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView after inflating with false, so passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_history_search_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorySearchFooterBinding bind(@NonNull View rootView) {
    // With no children to find, the only checks are this null test and the FrameLayout cast below.
    // The cast throws if the root is any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHistorySearchFooterBinding((FrameLayout) rootView);
  }
}
