/*
 * Gives typed access to the item_dnd_file_section_header layout, whose root is a single TextView,
 * so there are no child views to look up. Both inflate overloads funnel into bind, which only
 * checks for null and casts.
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

public final class ItemDndFileSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDndFileSectionHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndFileSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndFileSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so the parent only supplies layout params. It
    // is added by hand afterwards, and only when asked, so bind always receives the inflated
    // TextView and not the parent.
    View root = inflater.inflate(R.layout.item_dnd_file_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndFileSectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the given root is not a TextView, the cast throws ClassCastException.
    return new ItemDndFileSectionHeaderBinding((TextView) rootView);
  }
}
