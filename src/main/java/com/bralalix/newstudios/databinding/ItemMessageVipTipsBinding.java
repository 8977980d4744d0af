/*
 * Binds the item_message_vip_tips layout: an arrow, a circle icon, a description, a title, and an
 * included background wrapped by ItemVipTipBgBinding. inflate creates the views and passes the
 * root to bind, which checks each child in a fixed order and builds the binding only when all are
 * present.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemMessageVipTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  /**
   * Wraps the included background view; created by ItemVipTipBgBinding.bind inside this class's
   * bind.
   */
  @NonNull
  public final ItemVipTipBgBinding itemBgBinding;

  @NonNull
  public final TextView circleDescriptionTv;

  @NonNull
  public final ImageView circleIconIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so callers get instances only via bind or inflate, which ensure every field is
   * non-null.
   */
  private ItemMessageVipTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIv, @NonNull ItemVipTipBgBinding itemBgBinding,
      @NonNull TextView circleDescriptionTv, @NonNull ImageView circleIconIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.itemBgBinding = itemBgBinding;
    this.circleDescriptionTv = circleDescriptionTv;
    this.circleIconIv = circleIconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageVipTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same result as attaching during
    // inflation; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_vip_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageVipTipsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can name whichever view was being searched when
    // the block was left.
    int id;
    missingId: {
      id = R.id.me_vip_item_arrow;
      ImageView arrowIv = rootView.findViewById(R.id.me_vip_item_arrow);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.me_vip_item_bg;
      View itemBg = rootView.findViewById(R.id.me_vip_item_bg);
      if (itemBg == null) {
        break missingId;
      }
      // Runs before the circle and title lookups, so a fault inside the background surfaces from
      // the nested bind first, even if later views are missing too.
      ItemVipTipBgBinding itemBgBinding = ItemVipTipBgBinding.bind(itemBg);

      id = R.id.me_vip_item_circle_description;
      TextView circleDescriptionTv = rootView.findViewById(R.id.me_vip_item_circle_description);
      if (circleDescriptionTv == null) {
        break missingId;
      }

      id = R.id.me_vip_item_circle_icon;
      ImageView circleIconIv = rootView.findViewById(R.id.me_vip_item_circle_icon);
      if (circleIconIv == null) {
        break missingId;
      }

      id = R.id.me_vip_item_title;
      TextView titleTv = rootView.findViewById(R.id.me_vip_item_title);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ItemMessageVipTipsBinding((ConstraintLayout) rootView, arrowIv, itemBgBinding,
          circleDescriptionTv, circleIconIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
