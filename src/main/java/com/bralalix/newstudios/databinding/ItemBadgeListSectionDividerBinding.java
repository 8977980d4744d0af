/*
 * Wraps the section-divider item layout, whose root is a LinearLayout with no child views
 * referenced, so the binding holds only that root. inflate creates the view, adding it to the
 * parent only when asked, and bind simply checks and casts it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemBadgeListSectionDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemBadgeListSectionDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeListSectionDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeListSectionDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_badge_list_section_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeListSectionDividerBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check bind would return a binding whose getRoot gives
    // null. The check makes the failure happen at once, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    return new ItemBadgeListSectionDividerBinding((LinearLayout) rootView);
  }
}
