/*
 * Binds a layout whose FrameLayout root has no child views referenced by ID, so the binding
 * carries only that root. inflate builds the view and passes it to bind. bind does no lookups and
 * only checks for null before casting.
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

/**
 * A view binding class for the view R.layout.{@code item_user_info_like_title}.
 */
public final class ItemUserInfoLikeTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemUserInfoLikeTitleBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserInfoLikeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoLikeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_user_info_like_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoLikeTitleBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check keeps a binding with a null root from
    // being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than FrameLayout makes this cast throw a ClassCastException.
    return new ItemUserInfoLikeTitleBinding((FrameLayout) rootView);
  }
}
