/*
 * Gives typed access to the views of a user share card layout: a ConstraintLayout root, a
 * FlexboxLayout, two CircleImageViews, several ImageViews and several TextViews. Either inflate
 * overload loads the layout and passes its root to bind. bind resolves fifteen child IDs in a
 * fixed order and reuses the root itself as container. It builds the binding only when every
 * lookup succeeds; otherwise it throws with the resource name of the first ID not found.
 */
package com.ns.module.common.databinding;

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

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;

public final class UserinfoShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout creatorContainer;

  @NonNull
  public final TextView creatorVerify;

  @NonNull
  public final TextView eduVerify;

  @NonNull
  public final TextView shotlabArtist;

  @NonNull
  public final TextView stockCreatorVerify;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView brand;

  /**
   * Not looked up by ID: bind assigns the root view here, so container and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircleImageView level;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView occupationAddress;

  @NonNull
  public final TextView personalizedSign;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private UserinfoShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout creatorContainer, @NonNull TextView creatorVerify,
      @NonNull TextView eduVerify, @NonNull TextView shotlabArtist,
      @NonNull TextView stockCreatorVerify, @NonNull ImageView backgroundImage,
      @NonNull CircleImageView avatar, @NonNull ImageView brand,
      @NonNull ConstraintLayout container, @NonNull CircleImageView level,
      @NonNull TextView nickname, @NonNull TextView occupationAddress,
      @NonNull TextView personalizedSign, @NonNull ImageView qrCode, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.creatorContainer = creatorContainer;
    this.creatorVerify = creatorVerify;
    this.eduVerify = eduVerify;
    this.shotlabArtist = shotlabArtist;
    this.stockCreatorVerify = stockCreatorVerify;
    this.backgroundImage = backgroundImage;
    this.avatar = avatar;
    this.brand = brand;
    this.container = container;
    this.level = level;
    this.nickname = nickname;
    this.occupationAddress = occupationAddress;
    this.personalizedSign = personalizedSign;
    this.qrCode = qrCode;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserinfoShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserinfoShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately below
    // so bind always gets the inflated root.
    View root = inflater.inflate(ResourceIds.Layout2.userinfo_share_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserinfoShareLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block on the first one missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names only
      // the earliest one. For example, with both nickname and title absent it names the nickname
      // ID.
      id = ResourceIds.Id.shared_userinfo_creator_container;
      // findChildViewById searches the root's descendants, not the root itself, so an ID set on
      // the root would not be found by any lookup in this block.
      FlexboxLayout creatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.shared_userinfo_creator_verify;
      TextView creatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (creatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.shared_userinfo_edu_verify;
      TextView eduVerify = ViewBindings.findChildViewById(rootView, id);
      if (eduVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.shared_userinfo_shotlab_artist;
      TextView shotlabArtist = ViewBindings.findChildViewById(rootView, id);
      if (shotlabArtist == null) {
        break missingId;
      }

      id = ResourceIds.Id.shared_userinfo_stock_creator_verify;
      TextView stockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (stockCreatorVerify == null) {
        break missingId;
      }

      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // of another class throws ClassCastException rather than breaking out.
      id = ResourceIds.Id.userinfo_background_imageview;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_share_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_share_brand;
      ImageView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      // The cast sits between the brand and level lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only after the first eight views have been found; if
      // an earlier lookup fails, the missing-view exception comes first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.Id.userinfo_share_level;
      CircleImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_share_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_share_occupation_address;
      TextView occupationAddress = ViewBindings.findChildViewById(rootView, id);
      if (occupationAddress == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_share_personalized_sign;
      TextView personalizedSign = ViewBindings.findChildViewById(rootView, id);
      if (personalizedSign == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_share_qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_share_tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_share_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as container.
      return new UserinfoShareLayoutBinding((ConstraintLayout) rootView, creatorContainer,
          creatorVerify, eduVerify, shotlabArtist, stockCreatorVerify, backgroundImage, avatar,
          brand, container, level, nickname, occupationAddress, personalizedSign, qrCode, tip,
          title);
    }
    // id holds the ID of the lookup that broke out of the block, e.g. the title ID if all others
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
