/*
 * Wraps the item_qa_form_title_divider layout, whose root is a FrameLayout with no child views to
 * look up, so bind only casts the root and getRoot is the sole access.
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

public final class ItemQaFormTitleDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemQaFormTitleDividerBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemQaFormTitleDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaFormTitleDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the FrameLayout root, not the parent, is returned; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_qa_form_title_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaFormTitleDividerBinding bind(@NonNull View rootView) {
    // Null input throws with the message rootView; a root of another type throws
    // ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemQaFormTitleDividerBinding((FrameLayout) rootView);
  }
}
