/*
 * Wraps the setting divider layout, whose root is the only view it exposes, so bind does no child
 * lookups and cannot fail on a missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemGroupSettingDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemGroupSettingDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSettingDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSettingDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The addView below attaches when attachToParent
    // is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_setting_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSettingDividerBinding bind(@NonNull View rootView) {
    // This is the only check bind performs: a null root throws with the message rootView instead
    // of producing a binding with nothing behind it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemGroupSettingDividerBinding(rootView);
  }
}
