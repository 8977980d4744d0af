/*
 * Wraps the root FrameLayout of an account list divider row, which has no bound children. inflate
 * inflates it unattached and adds it to the parent on request. bind checks the root for null and
 * casts it.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.account.login.LoginResources;

public final class ItemAccountListDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemAccountListDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountListDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountListDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the returned root is the divider itself.
    View root = inflater.inflate(LoginResources.Layout2.item_account_list_divider, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountListDividerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" instead of building a
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or the cast fails.
    return new ItemAccountListDividerBinding((FrameLayout) rootView);
  }
}
