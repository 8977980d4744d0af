/*
 * Gives typed access to the item_recycleview_region layout: a RelativeLayout root holding one
 * ImageView and two TextViews. inflate creates the tree and hands it to bind, which fetches each
 * child by id in a fixed order. It returns the binding only when all three are found, and
 * otherwise throws an exception naming the first absent id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class ItemRecycleviewRegionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the child whose id is select_region_flag; the same id-to-field pairing applies to
   * regionNumber and regionText below.
   */
  @NonNull
  public final ImageView regionFlag;

  @NonNull
  public final TextView regionNumber;

  @NonNull
  public final TextView regionText;

  private ItemRecycleviewRegionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView regionFlag, @NonNull TextView regionNumber, @NonNull TextView regionText) {
    this.rootView = rootView;
    this.regionFlag = regionFlag;
    this.regionNumber = regionNumber;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleviewRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleviewRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, since attach is false; adding the root to it
    // happens below, when attachToParent is set.
    View root = inflater.inflate(AppResources.Layout2.item_recycleview_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleviewRegionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The lookups run in the order flag, number, text. For example, if both select_region_number
    // and select_region_text are absent, id still holds select_region_number when the break fires,
    // so only that one appears in the message.
    missingId: {
      id = AppResources.Id.select_region_flag;
      ImageView regionFlag = ViewBindings.findChildViewById(rootView, id);
      if (regionFlag == null) {
        break missingId;
      }

      id = AppResources.Id.select_region_number;
      TextView regionNumber = ViewBindings.findChildViewById(rootView, id);
      if (regionNumber == null) {
        break missingId;
      }

      id = AppResources.Id.select_region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemRecycleviewRegionBinding((RelativeLayout) rootView, regionFlag, regionNumber,
          regionText);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name so the
    // message is readable; an id these resources do not know would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
