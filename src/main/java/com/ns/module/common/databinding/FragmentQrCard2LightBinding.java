/*
 * Holds typed references to the views of the fragment_qr_card2_light layout, whose root is a
 * NestedScrollView. Both inflate overloads inflate that layout, optionally add it to a parent, and
 * pass the root to bind. bind looks up each child by resource id in a fixed order. It either
 * builds an instance through the private constructor or throws an exception that names the first
 * child it could not find. Every field is final and the constructor is reachable only from bind,
 * so a returned binding never has an unset view; callers read the views through the public fields
 * and the root through getRoot.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.dorrono.libs.views.RoundRectImageView;

/**
 * Instances exist only after bind has found every required child, so code holding one can use any
 * public field without a null check.
 */
public final class FragmentQrCard2LightBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a NestedScrollView rather
   * than a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final LinearLayout articleCountContainer;

  @NonNull
  public final CardView cardContainer;

  /**
   * Named crImage here, but bind finds it under the resource id cr; the field and id names differ
   * in the same way for qrImage and rImage.
   */
  @NonNull
  public final ImageView crImage;

  @NonNull
  public final ConstraintLayout crContainer;

  @NonNull
  public final TextView crRankCount;

  /**
   * creatorAvatar and creatorAvatarV share the CircleImageView type but are resolved from separate
   * ids, creator_avatar and creator_avatar_v.
   */
  @NonNull
  public final CircleImageView creatorAvatar;

  @NonNull
  public final CircleImageView creatorAvatarV;

  @NonNull
  public final TextView creatorDescription;

  @NonNull
  public final TextView creatorDetailUid;

  @NonNull
  public final ImageView creatorEdu;

  @NonNull
  public final TextView creatorLocation;

  /**
   * Declared with the library type CompoundDrawablesTextView, so the view under creator_name must
   * be of that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CompoundDrawablesTextView creatorName;

  @NonNull
  public final LinearLayout creatorNameContainer;

  @NonNull
  public final ImageView creatorStock;

  @NonNull
  public final TextView creatorVerify;

  @NonNull
  public final LinearLayout drawContainer;

  @NonNull
  public final TextView eduCreatorVerify;

  @NonNull
  public final TextView fanCount;

  @NonNull
  public final LinearLayout fanCountContainer;

  @NonNull
  public final TextView popularityCount;

  @NonNull
  public final LinearLayout popularityCountContainer;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ImageView qrLogo;

  @NonNull
  public final TextView qrSlogan;

  @NonNull
  public final ImageView rImage;

  @NonNull
  public final ConstraintLayout rContainer;

  /**
   * Typed as plain View, so bind accepts whatever view class carries r_container_divider; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View rContainerDivider;

  @NonNull
  public final TextView rRankCount;

  @NonNull
  public final TextView shotlabArtist;

  @NonNull
  public final TextView stockCreatorVerify;

  @NonNull
  public final ImageView videoBadge;

  @NonNull
  public final TextView videoCate;

  @NonNull
  public final LinearLayout videoContainer;

  /**
   * Like creatorName and the two CircleImageView fields, this has a library view type, so the
   * lookup in bind also requires the view under video_cover to be a RoundRectImageView.
   */
  @NonNull
  public final RoundRectImageView videoCover;

  @NonNull
  public final TextView videoCreatorRole;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final TextView videoTitle;

  /**
   * Stores each reference exactly as given and does no checking of its own; its only caller is
   * bind, which reaches this call only after every lookup has returned a view.
   */
  private FragmentQrCard2LightBinding(@NonNull NestedScrollView rootView, @NonNull TextView articleCount,
      @NonNull LinearLayout articleCountContainer, @NonNull CardView cardContainer, @NonNull ImageView crImage,
      @NonNull ConstraintLayout crContainer, @NonNull TextView crRankCount, @NonNull CircleImageView creatorAvatar,
      @NonNull CircleImageView creatorAvatarV, @NonNull TextView creatorDescription,
      @NonNull TextView creatorDetailUid, @NonNull ImageView creatorEdu, @NonNull TextView creatorLocation,
      @NonNull CompoundDrawablesTextView creatorName, @NonNull LinearLayout creatorNameContainer,
      @NonNull ImageView creatorStock, @NonNull TextView creatorVerify, @NonNull LinearLayout drawContainer,
      @NonNull TextView eduCreatorVerify, @NonNull TextView fanCount, @NonNull LinearLayout fanCountContainer,
      @NonNull TextView popularityCount, @NonNull LinearLayout popularityCountContainer, @NonNull ImageView qrImage,
      @NonNull ImageView qrLogo, @NonNull TextView qrSlogan, @NonNull ImageView rImage,
      @NonNull ConstraintLayout rContainer, @NonNull View rContainerDivider, @NonNull TextView rRankCount,
      @NonNull TextView shotlabArtist, @NonNull TextView stockCreatorVerify, @NonNull ImageView videoBadge,
      @NonNull TextView videoCate, @NonNull LinearLayout videoContainer, @NonNull RoundRectImageView videoCover,
      @NonNull TextView videoCreatorRole, @NonNull TextView videoDuration, @NonNull TextView videoTitle) {
    // The root is kept apart from the children and is not one of the public fields; the children
    // follow the parameter order.
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.articleCountContainer = articleCountContainer;
    this.cardContainer = cardContainer;
    this.crImage = crImage;
    this.crContainer = crContainer;
    this.crRankCount = crRankCount;
    this.creatorAvatar = creatorAvatar;
    this.creatorAvatarV = creatorAvatarV;
    this.creatorDescription = creatorDescription;
    this.creatorDetailUid = creatorDetailUid;
    this.creatorEdu = creatorEdu;
    this.creatorLocation = creatorLocation;
    this.creatorName = creatorName;
    this.creatorNameContainer = creatorNameContainer;
    this.creatorStock = creatorStock;
    this.creatorVerify = creatorVerify;
    this.drawContainer = drawContainer;
    this.eduCreatorVerify = eduCreatorVerify;
    this.fanCount = fanCount;
    this.fanCountContainer = fanCountContainer;
    this.popularityCount = popularityCount;
    this.popularityCountContainer = popularityCountContainer;
    this.qrImage = qrImage;
    this.qrLogo = qrLogo;
    this.qrSlogan = qrSlogan;
    this.rImage = rImage;
    this.rContainer = rContainer;
    this.rContainerDivider = rContainerDivider;
    this.rRankCount = rRankCount;
    this.shotlabArtist = shotlabArtist;
    this.stockCreatorVerify = stockCreatorVerify;
    this.videoBadge = videoBadge;
    this.videoCate = videoCate;
    this.videoContainer = videoContainer;
    this.videoCover = videoCover;
    this.videoCreatorRole = videoCreatorRole;
    this.videoDuration = videoDuration;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same object bind received, which is the layout's own root even when inflate has
    // attached it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentQrCard2LightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not added
    // anywhere; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCard2LightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // The LayoutInflater call always passes false, because with true it would return the parent
    // instead of the layout root, and bind would then treat the parent as this layout. A given
    // parent still supplies layout params for the root.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_qr_card2_light, parent, false);
    // Attaching is done here by hand after inflation; attachToRoot true with a null parent makes
    // parent.addView throw a NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    // bind receives the layout root in both cases, attached or not.
    return bind(root);
  }

  @NonNull
  public static FragmentQrCard2LightBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the resource id of the lookup that failed. For example, if
    // article_count and article_count_container are found but card_container is not, the break
    // runs while id equals card_container, the message names that view, and later lookups are
    // never tried.
    missingId: {
      id = ResourceIds.Id.article_count;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its return
      // type is inferred from the variable, so a view of another class under this id throws
      // ClassCastException here instead of taking the missing-view path.
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      // Every further step repeats this pattern: set id, look up, break on null. Setting id before
      // the lookup is what lets the throw name the right view.
      id = ResourceIds.Id.article_count_container;
      LinearLayout articleCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.cr;
      ImageView crImage = ViewBindings.findChildViewById(rootView, id);
      if (crImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.cr_container;
      ConstraintLayout crContainer = ViewBindings.findChildViewById(rootView, id);
      if (crContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.cr_rank_count;
      TextView crRankCount = ViewBindings.findChildViewById(rootView, id);
      if (crRankCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_avatar;
      CircleImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_avatar_v;
      CircleImageView creatorAvatarV = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatarV == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_description;
      TextView creatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (creatorDescription == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_detail_uid;
      TextView creatorDetailUid = ViewBindings.findChildViewById(rootView, id);
      if (creatorDetailUid == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_edu;
      ImageView creatorEdu = ViewBindings.findChildViewById(rootView, id);
      if (creatorEdu == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_location;
      TextView creatorLocation = ViewBindings.findChildViewById(rootView, id);
      if (creatorLocation == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_name;
      CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_name_container;
      LinearLayout creatorNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_stock;
      ImageView creatorStock = ViewBindings.findChildViewById(rootView, id);
      if (creatorStock == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_verify;
      TextView creatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (creatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.draw_container;
      LinearLayout drawContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.edu_creator_verify;
      TextView eduCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (eduCreatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.fan_count;
      TextView fanCount = ViewBindings.findChildViewById(rootView, id);
      if (fanCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.fan_count_container;
      LinearLayout fanCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (fanCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.popularity_count;
      TextView popularityCount = ViewBindings.findChildViewById(rootView, id);
      if (popularityCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.popularity_count_container;
      LinearLayout popularityCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularityCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.qr;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.qr_logo;
      ImageView qrLogo = ViewBindings.findChildViewById(rootView, id);
      if (qrLogo == null) {
        break missingId;
      }

      id = ResourceIds.Id.qr_slogan;
      TextView qrSlogan = ViewBindings.findChildViewById(rootView, id);
      if (qrSlogan == null) {
        break missingId;
      }

      id = ResourceIds.Id.r;
      ImageView rImage = ViewBindings.findChildViewById(rootView, id);
      if (rImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.r_container;
      ConstraintLayout rContainer = ViewBindings.findChildViewById(rootView, id);
      if (rContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.r_container_divider;
      View rContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (rContainerDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.r_rank_count;
      TextView rRankCount = ViewBindings.findChildViewById(rootView, id);
      if (rRankCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.shotlab_artist;
      TextView shotlabArtist = ViewBindings.findChildViewById(rootView, id);
      if (shotlabArtist == null) {
        break missingId;
      }

      id = ResourceIds.Id.stock_creator_verify;
      TextView stockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (stockCreatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_badge;
      ImageView videoBadge = ViewBindings.findChildViewById(rootView, id);
      if (videoBadge == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_cate;
      TextView videoCate = ViewBindings.findChildViewById(rootView, id);
      if (videoCate == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_container;
      LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_cover;
      RoundRectImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_creator_role;
      TextView videoCreatorRole = ViewBindings.findChildViewById(rootView, id);
      if (videoCreatorRole == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // This is the last lookup; only past it can the binding be built.
      id = ResourceIds.Id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast last, so a root that is not a
      // NestedScrollView throws ClassCastException only after all children have been found, and
      // never the missing-view exception.
      return new FragmentQrCard2LightBinding((NestedScrollView) rootView, articleCount,
          articleCountContainer, cardContainer, crImage, crContainer, crRankCount, creatorAvatar,
          creatorAvatarV, creatorDescription, creatorDetailUid, creatorEdu, creatorLocation,
          creatorName, creatorNameContainer, creatorStock, creatorVerify, drawContainer,
          eduCreatorVerify, fanCount, fanCountContainer, popularityCount, popularityCountContainer,
          qrImage, qrLogo, qrSlogan, rImage, rContainer, rContainerDivider, rRankCount, shotlabArtist,
          stockCreatorVerify, videoBadge, videoCate, videoContainer, videoCover, videoCreatorRole,
          videoDuration, videoTitle);
    }
    // getResourceName converts the int id into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying that name, and no binding
    // object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
