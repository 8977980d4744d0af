/*
 * Binds item_edit_location_city, where no child view is looked up by id, so the binding carries
 * only its ConstraintLayout root for callers to place or inspect.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

/**
 * A view binding class for the layout 'item_edit_location_city.xml'.
 */
public final class ItemEditLocationCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private; bind is the only way to obtain an instance.
   */
  private ItemEditLocationCityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditLocationCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditLocationCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent after inflation, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_edit_location_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditLocationCityBinding bind(@NonNull View rootView) {
    // With no lookups to dereference rootView, a null would pass the cast unchanged and be stored
    // behind a @NonNull getter; this check rejects it early.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a ConstraintLayout throws ClassCastException.
    return new ItemEditLocationCityBinding((ConstraintLayout) rootView);
  }
}
