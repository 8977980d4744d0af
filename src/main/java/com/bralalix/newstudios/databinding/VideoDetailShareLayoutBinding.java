/*
 * Holds typed references to the video detail share layout and to its nested video card binding.
 * inflate always inflates without attaching, adds the root to the parent itself when asked, and
 * then hands the root to bind. bind looks up each required child by ID in a fixed order, binds the
 * video_card child through ItemVideoCardShareLayoutBinding, and builds the holder; the first view
 * that is missing stops the lookups and throws. The holder keeps no state beyond these final
 * references.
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
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class VideoDetailShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sahreTitle;

  @NonNull
  public final ImageView shareBrand;

  @NonNull
  public final View shareDiv;

  /**
   * Refers to the same object as rootView, because bind casts the root for both fields.
   */
  @NonNull
  public final ConstraintLayout shareLayoutContent;

  @NonNull
  public final ImageView shareQrCode;

  @NonNull
  public final TextView shareTip;

  /**
   * A nested binding over the video_card child; the card's own views are reached through this
   * field.
   */
  @NonNull
  public final ItemVideoCardShareLayoutBinding videoCard;

  private VideoDetailShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sahreTitle, @NonNull ImageView shareBrand, @NonNull View shareDiv,
      @NonNull ConstraintLayout shareLayoutContent, @NonNull ImageView shareQrCode,
      @NonNull TextView shareTip, @NonNull ItemVideoCardShareLayoutBinding videoCard) {
    this.rootView = rootView;
    this.sahreTitle = sahreTitle;
    this.shareBrand = shareBrand;
    this.shareDiv = shareDiv;
    this.shareLayoutContent = shareLayoutContent;
    this.shareQrCode = shareQrCode;
    this.shareTip = shareTip;
    this.videoCard = videoCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the root is added through addView below. A true attachToParent
    // therefore needs a non-null parent, and a given parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.video_detail_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailShareLayoutBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the exception below.
    missingId: {
      id = R.id.sahre_title;
      TextView sahreTitle = ViewBindings.findChildViewById(rootView, id);
      if (sahreTitle == null) {
        break missingId;
      }

      id = R.id.share_brand;
      ImageView shareBrand = ViewBindings.findChildViewById(rootView, id);
      if (shareBrand == null) {
        break missingId;
      }

      id = R.id.share_div;
      View shareDiv = ViewBindings.findChildViewById(rootView, id);
      if (shareDiv == null) {
        break missingId;
      }

      // The root itself serves as shareLayoutContent, so no lookup is needed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout shareLayoutContent = (ConstraintLayout) rootView;

      id = R.id.share_qr_code;
      ImageView shareQrCode = ViewBindings.findChildViewById(rootView, id);
      if (shareQrCode == null) {
        break missingId;
      }

      id = R.id.share_tip;
      TextView shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }

      id = R.id.video_card;
      View videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }
      ItemVideoCardShareLayoutBinding binding_videoCard = ItemVideoCardShareLayoutBinding.bind(videoCard);

      return new VideoDetailShareLayoutBinding((ConstraintLayout) rootView, sahreTitle, shareBrand,
          shareDiv, shareLayoutContent, shareQrCode, shareTip, binding_videoCard);
    }
    // Example: if share_tip is absent, id is R.id.share_tip at the break, and getResourceName
    // returns its full package:id/share_tip name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
