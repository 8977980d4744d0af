/*
 * Holds a filter-label layout made of a single TextView. The same view object is exposed twice,
 * through getRoot and through the filterLabel field. bind does no id lookups: it checks for null
 * and casts.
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

public final class ItemCreatorOccupationFilterLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, not a child of it, so changing either one changes the other.
   */
  @NonNull
  public final TextView filterLabel;

  private ItemCreatorOccupationFilterLabelBinding(@NonNull TextView rootView,
      @NonNull TextView itemFilterLabel) {
    this.rootView = rootView;
    this.filterLabel = itemFilterLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorOccupationFilterLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorOccupationFilterLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_creator_occupation_filter_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorOccupationFilterLabelBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException naming the argument, rather than a less clear failure
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both references come from this one cast, which throws ClassCastException if the layout root
    // is not a TextView.
    TextView itemFilterLabel = (TextView) rootView;

    return new ItemCreatorOccupationFilterLabelBinding((TextView) rootView, itemFilterLabel);
  }
}
