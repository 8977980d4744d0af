/*
 * Turns the region row layout into one object with typed fields for its flag image and its two
 * text views, so callers do not search the view tree themselves. Both inflate overloads build the
 * view from the layout resource and pass it to bind. bind finds each child by ID once and returns
 * an immutable binding. bind can also be called directly on a view that was inflated elsewhere.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

/**
 * A view binding class for the view R.layout.{@code item_recycleview_region}.
 */
public final class ItemRecycleviewRegionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView regionFlag;

  @NonNull
  public final TextView regionNumber;

  @NonNull
  public final TextView regionText;

  private ItemRecycleviewRegionBinding(@NonNull RelativeLayout root,
      @NonNull ImageView regionFlag, @NonNull TextView regionNumber, @NonNull TextView regionText) {
    this.root = root;
    this.regionFlag = regionFlag;
    this.regionNumber = regionNumber;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRecycleviewRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleviewRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching happens
    // by hand below, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_recycleview_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleviewRegionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the view not
    // found; the return runs only when all three views exist.
    missingId: {
      id = R.id.select_region_flag;
      ImageView regionFlag = rootView.findViewById(id);
      if (regionFlag == null) {
        break missingId;
      }

      id = R.id.select_region_number;
      TextView regionNumber = rootView.findViewById(id);
      if (regionNumber == null) {
        break missingId;
      }

      id = R.id.select_region_text;
      TextView regionText = rootView.findViewById(id);
      if (regionText == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a RelativeLayout
      // fails here with a ClassCastException.
      return new ItemRecycleviewRegionBinding((RelativeLayout) rootView, regionFlag, regionNumber,
          regionText);
    }
    // getResourceName gives the ID's package:type/entry name for the message, so the error shows
    // which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
