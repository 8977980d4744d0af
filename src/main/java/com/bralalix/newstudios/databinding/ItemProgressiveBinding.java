/*
 * Wraps the item_progressive layout, whose root is itself a TextView with no child views to look
 * up, so bind only casts the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemProgressiveBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private ItemProgressiveBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemProgressiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the TextView root itself is returned; the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_progressive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressiveBinding bind(@NonNull View rootView) {
    // Null input throws NullPointerException with the message rootView; a root of any type other
    // than TextView throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemProgressiveBinding((TextView) rootView);
  }
}
