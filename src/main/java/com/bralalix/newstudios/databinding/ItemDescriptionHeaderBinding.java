/*
 * Holds a description-header layout whose root LinearLayout is also exposed as headerContainer.
 * Callers can add header content to that field while getRoot returns the identical object. bind
 * performs a null check and a cast, with no child lookup.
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

public final class ItemDescriptionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points to the root view itself, so children added here appear directly in the inflated root.
   */
  @NonNull
  public final LinearLayout headerContainer;

  private ItemDescriptionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionHeaderContainer) {
    this.rootView = rootView;
    this.headerContainer = descriptionHeaderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDescriptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDescriptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the header's own LinearLayout. The parent
    // is attached afterwards only on request and must then be non-null.
    View root = inflater.inflate(R.layout.item_description_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDescriptionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is some other view type.
    LinearLayout descriptionHeaderContainer = (LinearLayout) rootView;

    return new ItemDescriptionHeaderBinding((LinearLayout) rootView, descriptionHeaderContainer);
  }
}
