/*
 * Maps the item_video_card_layout layout onto twenty-six required child-view fields plus its
 * ConstraintLayout root. Callers obtain an instance either from inflate, which inflates the layout
 * and forwards to bind, or from bind on a root they already have. bind searches below that root
 * for each id in turn and builds the object only when every view exists with the declared class.
 * Otherwise it throws an exception naming the first id it could not find. Several fields use
 * custom view classes, so the layout must declare those classes (or subclasses) at the matching
 * ids.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemVideoCardLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind. It must be a ConstraintLayout, or the final cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * R.id.cover is an app-wide id that the cover layout's binding also uses. Each binding searches
   * only under its own root, so the two lookups do not collide. Here the view must be a
   * RoundRectImageView.
   */
  @NonNull
  public final RoundRectImageView cover;

  /**
   * A nested container bound as its own field. Lookups reach views inside it because bind searches
   * the whole subtree under the root.
   */
  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final ImageView itemVideoAd;

  /**
   * Typed as the custom AvatarWithVView class. itemVideoFollowUserAvatar uses the same class but
   * is found under a different id, so the two are separate views.
   */
  @NonNull
  public final AvatarWithVView itemVideoAvatar;

  @NonNull
  public final NSCustomNameView itemVideoAvatarName;

  @NonNull
  public final TextView itemVideoAvatarNameSuffix;

  @NonNull
  public final ImageView itemVideoBadge;

  @NonNull
  public final TextView itemVideoCategory;

  /**
   * Typed as a plain View, so the layout may put any view class at this id. Callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View itemVideoCategoryDivider;

  @NonNull
  public final TextView itemVideoCategoryOther;

  @NonNull
  public final TextView itemVideoDuration;

  @NonNull
  public final AvatarWithVView itemVideoFollowUserAvatar;

  @NonNull
  public final ConstraintLayout itemVideoFollowUserLayout;

  @NonNull
  public final NSCustomNameView itemVideoFollowUserName;

  @NonNull
  public final TextView itemVideoFollowUserPublishTime;

  @NonNull
  public final TextView itemVideoHotType;

  @NonNull
  public final ImageView itemVideoK;

  @NonNull
  public final ConstraintLayout itemVideoNameLayout;

  @NonNull
  public final ImageView itemVideoPrivate;

  @NonNull
  public final TextView itemVideoRole;

  /**
   * A ConstraintLayout Group, which is never drawn itself. At layout time it applies its own
   * visibility to the views it references. Setting the visibility of one of those views directly
   * can therefore be overwritten by the group.
   */
  @NonNull
  public final Group itemVideoRoleGroup;

  @NonNull
  public final ImageView itemVideoRoleIcon;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final ImageView itemVideoUnlike;

  /**
   * Typed as a plain View, like itemVideoCategoryDivider, so any view class satisfies the lookup.
   */
  @NonNull
  public final View itemVideoUnlikeTop;

  @NonNull
  public final ImageView itemVideoVr;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private ItemVideoCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ConstraintLayout coverContainer,
      @NonNull ImageView itemVideoAd, @NonNull AvatarWithVView itemVideoAvatar,
      @NonNull NSCustomNameView itemVideoAvatarName, @NonNull TextView itemVideoAvatarNameSuffix,
      @NonNull ImageView itemVideoBadge, @NonNull TextView itemVideoCategory,
      @NonNull View itemVideoCategoryDivider, @NonNull TextView itemVideoCategoryOther,
      @NonNull TextView itemVideoDuration, @NonNull AvatarWithVView itemVideoFollowUserAvatar,
      @NonNull ConstraintLayout itemVideoFollowUserLayout,
      @NonNull NSCustomNameView itemVideoFollowUserName,
      @NonNull TextView itemVideoFollowUserPublishTime, @NonNull TextView itemVideoHotType,
      @NonNull ImageView itemVideoK, @NonNull ConstraintLayout itemVideoNameLayout,
      @NonNull ImageView itemVideoPrivate, @NonNull TextView itemVideoRole,
      @NonNull Group itemVideoRoleGroup, @NonNull ImageView itemVideoRoleIcon,
      @NonNull TextView itemVideoTitle, @NonNull ImageView itemVideoUnlike,
      @NonNull View itemVideoUnlikeTop, @NonNull ImageView itemVideoVr) {
    this.rootLayout = rootView;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.itemVideoAd = itemVideoAd;
    this.itemVideoAvatar = itemVideoAvatar;
    this.itemVideoAvatarName = itemVideoAvatarName;
    this.itemVideoAvatarNameSuffix = itemVideoAvatarNameSuffix;
    this.itemVideoBadge = itemVideoBadge;
    this.itemVideoCategory = itemVideoCategory;
    this.itemVideoCategoryDivider = itemVideoCategoryDivider;
    this.itemVideoCategoryOther = itemVideoCategoryOther;
    this.itemVideoDuration = itemVideoDuration;
    this.itemVideoFollowUserAvatar = itemVideoFollowUserAvatar;
    this.itemVideoFollowUserLayout = itemVideoFollowUserLayout;
    this.itemVideoFollowUserName = itemVideoFollowUserName;
    this.itemVideoFollowUserPublishTime = itemVideoFollowUserPublishTime;
    this.itemVideoHotType = itemVideoHotType;
    this.itemVideoK = itemVideoK;
    this.itemVideoNameLayout = itemVideoNameLayout;
    this.itemVideoPrivate = itemVideoPrivate;
    this.itemVideoRole = itemVideoRole;
    this.itemVideoRoleGroup = itemVideoRoleGroup;
    this.itemVideoRoleIcon = itemVideoRoleIcon;
    this.itemVideoTitle = itemVideoTitle;
    this.itemVideoUnlike = itemVideoUnlike;
    this.itemVideoUnlikeTop = itemVideoUnlikeTop;
    this.itemVideoVr = itemVideoVr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets default layout params from the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the manual addView below does the attaching.
    // attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_video_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in the same order as the fields. When several views are missing, only the
    // first in this order is reported.
    missingId: {
      // findChildViewById asks each child of the root in turn and returns the first match. If an
      // id appears twice in the subtree, the view under the earlier child wins.
      id = R.id.cover;
      // The result is cast to the declared type at assignment. A view of another class under
      // R.id.cover throws ClassCastException here rather than reaching the null check.
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      ConstraintLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.item_video_ad;
      ImageView itemVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoAd == null) {
        break missingId;
      }

      id = R.id.item_video_avatar;
      // A plain framework view under this id would fail the cast to AvatarWithVView at this
      // assignment.
      AvatarWithVView itemVideoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoAvatar == null) {
        break missingId;
      }

      id = R.id.item_video_avatar_name;
      NSCustomNameView itemVideoAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoAvatarName == null) {
        break missingId;
      }

      id = R.id.item_video_avatar_name_suffix;
      TextView itemVideoAvatarNameSuffix = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoAvatarNameSuffix == null) {
        break missingId;
      }

      id = R.id.item_video_badge;
      ImageView itemVideoBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoBadge == null) {
        break missingId;
      }

      id = R.id.item_video_category;
      TextView itemVideoCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCategory == null) {
        break missingId;
      }

      id = R.id.item_video_category_divider;
      // No cast can fail here, because every view is a View; only absence breaks out.
      View itemVideoCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCategoryDivider == null) {
        break missingId;
      }

      id = R.id.item_video_category_other;
      TextView itemVideoCategoryOther = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCategoryOther == null) {
        break missingId;
      }

      id = R.id.item_video_duration;
      TextView itemVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDuration == null) {
        break missingId;
      }

      id = R.id.item_video_follow_user_avatar;
      AvatarWithVView itemVideoFollowUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFollowUserAvatar == null) {
        break missingId;
      }

      id = R.id.item_video_follow_user_layout;
      ConstraintLayout itemVideoFollowUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFollowUserLayout == null) {
        break missingId;
      }

      id = R.id.item_video_follow_user_name;
      NSCustomNameView itemVideoFollowUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFollowUserName == null) {
        break missingId;
      }

      id = R.id.item_video_follow_user_publish_time;
      TextView itemVideoFollowUserPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFollowUserPublishTime == null) {
        break missingId;
      }

      id = R.id.item_video_hot_type;
      TextView itemVideoHotType = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoHotType == null) {
        break missingId;
      }

      id = R.id.item_video_k;
      ImageView itemVideoK = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoK == null) {
        break missingId;
      }

      id = R.id.item_video_name_layout;
      ConstraintLayout itemVideoNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoNameLayout == null) {
        break missingId;
      }

      id = R.id.item_video_private;
      ImageView itemVideoPrivate = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoPrivate == null) {
        break missingId;
      }

      id = R.id.item_video_role;
      TextView itemVideoRole = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRole == null) {
        break missingId;
      }

      id = R.id.item_video_role_group;
      // A Group is a real child view of the ConstraintLayout, so findChildViewById finds it like
      // any other view.
      Group itemVideoRoleGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRoleGroup == null) {
        break missingId;
      }

      id = R.id.item_video_role_icon;
      ImageView itemVideoRoleIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRoleIcon == null) {
        break missingId;
      }

      id = R.id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      id = R.id.item_video_unlike;
      ImageView itemVideoUnlike = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUnlike == null) {
        break missingId;
      }

      id = R.id.item_video_unlike_top;
      View itemVideoUnlikeTop = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUnlikeTop == null) {
        break missingId;
      }

      id = R.id.item_video_vr;
      ImageView itemVideoVr = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoVr == null) {
        break missingId;
      }

      // Runs only when all twenty-six lookups succeeded. The root cast is the last check that can
      // fail.
      return new ItemVideoCardLayoutBinding((ConstraintLayout) rootView, cover, coverContainer,
          itemVideoAd, itemVideoAvatar, itemVideoAvatarName, itemVideoAvatarNameSuffix,
          itemVideoBadge, itemVideoCategory, itemVideoCategoryDivider, itemVideoCategoryOther,
          itemVideoDuration, itemVideoFollowUserAvatar, itemVideoFollowUserLayout,
          itemVideoFollowUserName, itemVideoFollowUserPublishTime, itemVideoHotType, itemVideoK,
          itemVideoNameLayout, itemVideoPrivate, itemVideoRole, itemVideoRoleGroup, itemVideoRoleIcon,
          itemVideoTitle, itemVideoUnlike, itemVideoUnlikeTop, itemVideoVr);
    }
    // Example: if every view up to item_video_hot_type exists but item_video_k does not, id holds
    // R.id.item_video_k. getResourceName then turns it into the full resource name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
