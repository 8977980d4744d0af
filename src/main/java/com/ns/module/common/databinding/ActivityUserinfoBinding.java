/*
 * Holds typed references to the views of the user-info activity layout, so callers reach them as
 * fields instead of repeated id lookups. Both inflate methods turn the layout resource into a view
 * tree and end in bind. bind looks up each required child under the root, stops at the first one
 * absent, and otherwise passes them all to the private constructor. The resulting object is
 * immutable: every field is final and set once, and getRoot hands back the CoordinatorLayout at
 * the top of the tree. One child is an included layout and is kept as its own nested binding
 * object.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.CommonIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowButton;
import com.ns.module.common.views.NSCustomNameView;

/**
 * Instances come only from bind, because the constructor is private. Each instance holds nothing
 * but the view references captured at bind time, so a re-inflated tree needs a new bind to get
 * fresh references.
 */
public final class ActivityUserinfoBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the given root to CoordinatorLayout, so a root of another
   * type ends bind with a ClassCastException once that cast is reached.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and non-null once construction finishes, because bind returns
   * an instance only after every lookup has found its view.
   */
  @NonNull
  public final ImageView addAwardBtn;

  @NonNull
  public final ImageView addAwardBtnSvip;

  @NonNull
  public final LottieAnimationView animationCreatorV;

  @NonNull
  public final LottieAnimationView animationOrganizationV;

  @NonNull
  public final TextView badgeDescription;

  @NonNull
  public final ImageView badgeDot;

  @NonNull
  public final FrameLayout bottomContactContainer;

  @NonNull
  public final TextView bottomContactIm;

  @NonNull
  public final TextView bottomContactPhone;

  /**
   * Not a raw view but a nested binding built over the included layout's root, so the included
   * child views are reached through that object's own fields.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final ImageView cooperateBrandBtn;

  @NonNull
  public final ImageView cooperateBrandBtnSvip;

  @NonNull
  public final ImageView cooperateCommentBtn;

  @NonNull
  public final ImageView lightning;

  @NonNull
  public final TextView promote;

  @NonNull
  public final TextView promoteDot;

  @NonNull
  public final LinearLayout userinfoOneContact;

  @NonNull
  public final TabLayout userinfoTabLayout;

  @NonNull
  public final AppBarLayout userinfoAppbar;

  @NonNull
  public final AvatarWithVView userinfoAvatar;

  @NonNull
  public final ImageView userinfoBack;

  @NonNull
  public final TextView userinfoBlacklistPersonalMessage;

  @NonNull
  public final CollapsingToolbarLayout userinfoCollapsingToolbar;

  @NonNull
  public final LinearLayout userinfoCreatorBadge;

  @NonNull
  public final ConstraintLayout userinfoCreatorContainer;

  @NonNull
  public final TextView userinfoCreatorVerify;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View userinfoDiv;

  @NonNull
  public final TextView userinfoEduVerify;

  @NonNull
  public final TextView userinfoFansCount;

  @NonNull
  public final TextView userinfoFansText;

  @NonNull
  public final TextView userinfoFocusedCount;

  @NonNull
  public final TextView userinfoFocusedText;

  @NonNull
  public final ImageView userinfoImage;

  @NonNull
  public final LinearLayout userinfoNameContainer;

  @NonNull
  public final NSCustomNameView userinfoNickname;

  @NonNull
  public final TextView userinfoOccupationAddress;

  @NonNull
  public final TextView userinfoPersonalEditCover;

  @NonNull
  public final TextView userinfoPersonalEditProfile;

  @NonNull
  public final FollowButton userinfoPersonalFollow;

  @NonNull
  public final TextView userinfoPersonalMessage;

  @NonNull
  public final TextView userinfoPersonalizedSign;

  @NonNull
  public final TextView userinfoPopularityCount;

  @NonNull
  public final TextView userinfoPopularityText;

  @NonNull
  public final TextView userinfoQuickPersonalMessage;

  @NonNull
  public final TextView userinfoRealName;

  /**
   * Same object as the root returned by getRoot. bind fills it by casting the root instead of
   * searching, since the child lookup only searches beneath the root and would not match the root
   * itself.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ImageView userinfoShare;

  @NonNull
  public final FrameLayout userinfoStateLayout;

  @NonNull
  public final TextView userinfoStockCreatorVerify;

  @NonNull
  public final RelativeLayout userinfoTabbarLayoutParent;

  @NonNull
  public final TextView userinfoTitleText;

  @NonNull
  public final Toolbar userinfoToolbar;

  @NonNull
  public final ViewPager userinfoViewpager;

  /**
   * Takes the root first and then every view in the order bind finds them. Being private, it is
   * reachable only from bind, which has already null-checked every argument.
   */
  private ActivityUserinfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addAwardBtn, @NonNull ImageView addAwardBtnSvip,
      @NonNull LottieAnimationView animationCreatorV,
      @NonNull LottieAnimationView animationOrganizationV, @NonNull TextView badgeDescription,
      @NonNull ImageView badgeDot, @NonNull FrameLayout bottomContactContainer,
      @NonNull TextView bottomContactIm, @NonNull TextView bottomContactPhone,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ImageView cooperateBrandBtn, @NonNull ImageView cooperateBrandBtnSvip,
      @NonNull ImageView cooperateCommentBtn, @NonNull ImageView lightning, @NonNull TextView promote,
      @NonNull TextView promoteDot, @NonNull LinearLayout userinfoOneContact,
      @NonNull TabLayout userinfoTabLayout, @NonNull AppBarLayout userinfoAppbar,
      @NonNull AvatarWithVView userinfoAvatar, @NonNull ImageView userinfoBack,
      @NonNull TextView userinfoBlacklistPersonalMessage,
      @NonNull CollapsingToolbarLayout userinfoCollapsingToolbar,
      @NonNull LinearLayout userinfoCreatorBadge,
      @NonNull ConstraintLayout userinfoCreatorContainer, @NonNull TextView userinfoCreatorVerify,
      @NonNull View userinfoDiv, @NonNull TextView userinfoEduVerify,
      @NonNull TextView userinfoFansCount, @NonNull TextView userinfoFansText,
      @NonNull TextView userinfoFocusedCount, @NonNull TextView userinfoFocusedText,
      @NonNull ImageView userinfoImage, @NonNull LinearLayout userinfoNameContainer,
      @NonNull NSCustomNameView userinfoNickname, @NonNull TextView userinfoOccupationAddress,
      @NonNull TextView userinfoPersonalEditCover, @NonNull TextView userinfoPersonalEditProfile,
      @NonNull FollowButton userinfoPersonalFollow, @NonNull TextView userinfoPersonalMessage,
      @NonNull TextView userinfoPersonalizedSign, @NonNull TextView userinfoPopularityCount,
      @NonNull TextView userinfoPopularityText, @NonNull TextView userinfoQuickPersonalMessage,
      @NonNull TextView userinfoRealName, @NonNull CoordinatorLayout contentLayout,
      @NonNull ImageView userinfoShare, @NonNull FrameLayout userinfoStateLayout,
      @NonNull TextView userinfoStockCreatorVerify, @NonNull RelativeLayout userinfoTabbarLayoutParent,
      @NonNull TextView userinfoTitleText, @NonNull Toolbar userinfoToolbar,
      @NonNull ViewPager userinfoViewpager) {
    // These are plain assignments with no checks. The argument order must match the call in bind
    // exactly: many parameters share a type, so a swap would still compile but wire the wrong view
    // to a field.
    this.rootView = rootView;
    this.addAwardBtn = addAwardBtn;
    this.addAwardBtnSvip = addAwardBtnSvip;
    this.animationCreatorV = animationCreatorV;
    this.animationOrganizationV = animationOrganizationV;
    this.badgeDescription = badgeDescription;
    this.badgeDot = badgeDot;
    this.bottomContactContainer = bottomContactContainer;
    this.bottomContactIm = bottomContactIm;
    this.bottomContactPhone = bottomContactPhone;
    // Stores the nested binding object that bind created, not the raw view bind found under that
    // id.
    this.chatSendResultNotification = chatSendResultNotification;
    this.cooperateBrandBtn = cooperateBrandBtn;
    this.cooperateBrandBtnSvip = cooperateBrandBtnSvip;
    this.cooperateCommentBtn = cooperateCommentBtn;
    this.lightning = lightning;
    this.promote = promote;
    this.promoteDot = promoteDot;
    this.userinfoOneContact = userinfoOneContact;
    this.userinfoTabLayout = userinfoTabLayout;
    this.userinfoAppbar = userinfoAppbar;
    this.userinfoAvatar = userinfoAvatar;
    this.userinfoBack = userinfoBack;
    this.userinfoBlacklistPersonalMessage = userinfoBlacklistPersonalMessage;
    this.userinfoCollapsingToolbar = userinfoCollapsingToolbar;
    this.userinfoCreatorBadge = userinfoCreatorBadge;
    this.userinfoCreatorContainer = userinfoCreatorContainer;
    this.userinfoCreatorVerify = userinfoCreatorVerify;
    this.userinfoDiv = userinfoDiv;
    this.userinfoEduVerify = userinfoEduVerify;
    this.userinfoFansCount = userinfoFansCount;
    this.userinfoFansText = userinfoFansText;
    this.userinfoFocusedCount = userinfoFocusedCount;
    this.userinfoFocusedText = userinfoFocusedText;
    this.userinfoImage = userinfoImage;
    this.userinfoNameContainer = userinfoNameContainer;
    this.userinfoNickname = userinfoNickname;
    this.userinfoOccupationAddress = userinfoOccupationAddress;
    this.userinfoPersonalEditCover = userinfoPersonalEditCover;
    this.userinfoPersonalEditProfile = userinfoPersonalEditProfile;
    this.userinfoPersonalFollow = userinfoPersonalFollow;
    this.userinfoPersonalMessage = userinfoPersonalMessage;
    this.userinfoPersonalizedSign = userinfoPersonalizedSign;
    this.userinfoPopularityCount = userinfoPopularityCount;
    this.userinfoPopularityText = userinfoPopularityText;
    this.userinfoQuickPersonalMessage = userinfoQuickPersonalMessage;
    this.userinfoRealName = userinfoRealName;
    this.contentLayout = contentLayout;
    this.userinfoShare = userinfoShare;
    this.userinfoStateLayout = userinfoStateLayout;
    this.userinfoStockCreatorVerify = userinfoStockCreatorVerify;
    this.userinfoTabbarLayoutParent = userinfoTabbarLayoutParent;
    this.userinfoTitleText = userinfoTitleText;
    this.userinfoToolbar = userinfoToolbar;
    this.userinfoViewpager = userinfoViewpager;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use
   * coordinator-specific APIs without a cast. It returns the same root that bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no parent-derived layout parameters and stays detached, so
   * the caller has to place it in a container or window itself.
   */
  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false,
   * because the attach branch calls addView on it directly.
   */
  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout attributes are resolved against it, while false keeps
    // the inflater from attaching. Attaching is done separately below so that bind always receives
    // the layout root rather than the parent.
    View root = inflater.inflate(CommonIds.Layout.activity_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws. With attachToParent true, the root has already been
    // added to parent by that point.
    return bind(root);
  }

  /**
   * Accepts a root inflated from the matching layout. The order of the steps below decides which
   * id the exception names when several views are missing.
   */
  @NonNull
  public static ActivityUserinfoBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing ends in an exception naming its id.
    int id;
    // Labeled block: every failed lookup breaks out with id still holding the id just tried, and
    // only the success path returns from inside. Reaching the code after the block therefore
    // always means a view was missing.
    missingId: {
      // id is assigned before each lookup, not after, so that on a break it names the view that
      // failed. For example, if add_award_btn is found but add_award_btn_svip is not, the second
      // check breaks with id still set to add_award_btn_svip.
      id = CommonIds.Id.add_award_btn;
      // findChildViewById searches beneath the root and returns null when no view has the id. Its
      // generic result is assigned to the declared type unchecked, so a view of another class
      // under that id fails here with a ClassCastException.
      ImageView addAwardBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAwardBtn == null) {
        break missingId;
      }

      id = CommonIds.Id.add_award_btn_svip;
      ImageView addAwardBtnSvip = ViewBindings.findChildViewById(rootView, id);
      if (addAwardBtnSvip == null) {
        break missingId;
      }

      id = CommonIds.Id.animation_creator_v;
      LottieAnimationView animationCreatorV = ViewBindings.findChildViewById(rootView, id);
      if (animationCreatorV == null) {
        break missingId;
      }

      id = CommonIds.Id.animation_organization_v;
      LottieAnimationView animationOrganizationV = ViewBindings.findChildViewById(rootView, id);
      if (animationOrganizationV == null) {
        break missingId;
      }

      id = CommonIds.Id.badge_description;
      TextView badgeDescription = ViewBindings.findChildViewById(rootView, id);
      if (badgeDescription == null) {
        break missingId;
      }

      id = CommonIds.Id.badge_dot;
      ImageView badgeDot = ViewBindings.findChildViewById(rootView, id);
      if (badgeDot == null) {
        break missingId;
      }

      id = CommonIds.Id.bottom_contact_container;
      FrameLayout bottomContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContactContainer == null) {
        break missingId;
      }

      id = CommonIds.Id.bottom_contact_im;
      TextView bottomContactIm = ViewBindings.findChildViewById(rootView, id);
      if (bottomContactIm == null) {
        break missingId;
      }

      id = CommonIds.Id.bottom_contact_phone;
      TextView bottomContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (bottomContactPhone == null) {
        break missingId;
      }

      id = CommonIds.Id.chat_send_result_notification;
      // Looked up as a plain View, since only the binding built over it below is kept.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view. This
      // instance keeps the resulting binding, not the view.
      DialogMessageChatSendTipBinding bindingChatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = CommonIds.Id.cooperate_brand_btn;
      ImageView cooperateBrandBtn = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrandBtn == null) {
        break missingId;
      }

      id = CommonIds.Id.cooperate_brand_btn_svip;
      ImageView cooperateBrandBtnSvip = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrandBtnSvip == null) {
        break missingId;
      }

      id = CommonIds.Id.cooperate_comment_btn;
      ImageView cooperateCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCommentBtn == null) {
        break missingId;
      }

      id = CommonIds.Id.lightning;
      ImageView lightning = ViewBindings.findChildViewById(rootView, id);
      if (lightning == null) {
        break missingId;
      }

      id = CommonIds.Id.promote;
      TextView promote = ViewBindings.findChildViewById(rootView, id);
      if (promote == null) {
        break missingId;
      }

      id = CommonIds.Id.promote_dot;
      TextView promoteDot = ViewBindings.findChildViewById(rootView, id);
      if (promoteDot == null) {
        break missingId;
      }

      id = CommonIds.Id.user_info_one_contact;
      LinearLayout userinfoOneContact = ViewBindings.findChildViewById(rootView, id);
      if (userinfoOneContact == null) {
        break missingId;
      }

      id = CommonIds.Id.user_info_tab_layout;
      TabLayout userinfoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTabLayout == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_appbar;
      AppBarLayout userinfoAppbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoAppbar == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_avatar;
      AvatarWithVView userinfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoAvatar == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_back;
      ImageView userinfoBack = ViewBindings.findChildViewById(rootView, id);
      if (userinfoBack == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_blacklist_personal_message;
      TextView userinfoBlacklistPersonalMessage = ViewBindings.findChildViewById(rootView, id);
      if (userinfoBlacklistPersonalMessage == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_collapsing_toolbar;
      CollapsingToolbarLayout userinfoCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCollapsingToolbar == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_creator_badge;
      LinearLayout userinfoCreatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCreatorBadge == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_creator_container;
      ConstraintLayout userinfoCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCreatorContainer == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_creator_verify;
      TextView userinfoCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCreatorVerify == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_div;
      View userinfoDiv = ViewBindings.findChildViewById(rootView, id);
      if (userinfoDiv == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_edu_verify;
      TextView userinfoEduVerify = ViewBindings.findChildViewById(rootView, id);
      if (userinfoEduVerify == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_fans_count;
      TextView userinfoFansCount = ViewBindings.findChildViewById(rootView, id);
      if (userinfoFansCount == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_fans_text;
      TextView userinfoFansText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoFansText == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_focused_count;
      TextView userinfoFocusedCount = ViewBindings.findChildViewById(rootView, id);
      if (userinfoFocusedCount == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_focused_text;
      TextView userinfoFocusedText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoFocusedText == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_image;
      ImageView userinfoImage = ViewBindings.findChildViewById(rootView, id);
      if (userinfoImage == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_name_container;
      LinearLayout userinfoNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (userinfoNameContainer == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_nickname;
      NSCustomNameView userinfoNickname = ViewBindings.findChildViewById(rootView, id);
      if (userinfoNickname == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_occupation_address;
      TextView userinfoOccupationAddress = ViewBindings.findChildViewById(rootView, id);
      if (userinfoOccupationAddress == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_personal_edit_cover;
      TextView userinfoPersonalEditCover = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalEditCover == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_personal_edit_profile;
      TextView userinfoPersonalEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalEditProfile == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_personal_follow;
      FollowButton userinfoPersonalFollow = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalFollow == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_personal_message;
      TextView userinfoPersonalMessage = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalMessage == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_personalized_sign;
      TextView userinfoPersonalizedSign = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalizedSign == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_popularity_count;
      TextView userinfoPopularityCount = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPopularityCount == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_popularity_text;
      TextView userinfoPopularityText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPopularityText == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_quick_personal_message;
      TextView userinfoQuickPersonalMessage = ViewBindings.findChildViewById(rootView, id);
      if (userinfoQuickPersonalMessage == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_real_name;
      TextView userinfoRealName = ViewBindings.findChildViewById(rootView, id);
      if (userinfoRealName == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself serves as contentLayout. The cast cannot
      // yield null but throws a ClassCastException if the root is not a CoordinatorLayout, and id
      // is left unchanged by this step.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = CommonIds.Id.userinfo_share;
      ImageView userinfoShare = ViewBindings.findChildViewById(rootView, id);
      if (userinfoShare == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_state_layout;
      FrameLayout userinfoStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (userinfoStateLayout == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_stock_creator_verify;
      TextView userinfoStockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (userinfoStockCreatorVerify == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_tabbar_layout_parent;
      RelativeLayout userinfoTabbarLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTabbarLayoutParent == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_title_text;
      TextView userinfoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTitleText == null) {
        break missingId;
      }

      id = CommonIds.Id.userinfo_toolbar;
      Toolbar userinfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoToolbar == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every required view exists and construction can no longer
      // fail for a missing view.
      id = CommonIds.Id.userinfo_viewpager;
      ViewPager userinfoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (userinfoViewpager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the nested binding in place of
      // the raw included view. The cast root is passed both as rootView and as contentLayout.
      return new ActivityUserinfoBinding((CoordinatorLayout) rootView, addAwardBtn, addAwardBtnSvip,
          animationCreatorV, animationOrganizationV, badgeDescription, badgeDot,
          bottomContactContainer, bottomContactIm, bottomContactPhone,
          bindingChatSendResultNotification, cooperateBrandBtn, cooperateBrandBtnSvip,
          cooperateCommentBtn, lightning, promote, promoteDot, userinfoOneContact, userinfoTabLayout,
          userinfoAppbar, userinfoAvatar, userinfoBack, userinfoBlacklistPersonalMessage,
          userinfoCollapsingToolbar, userinfoCreatorBadge, userinfoCreatorContainer,
          userinfoCreatorVerify, userinfoDiv, userinfoEduVerify, userinfoFansCount, userinfoFansText,
          userinfoFocusedCount, userinfoFocusedText, userinfoImage, userinfoNameContainer,
          userinfoNickname, userinfoOccupationAddress, userinfoPersonalEditCover,
          userinfoPersonalEditProfile, userinfoPersonalFollow, userinfoPersonalMessage,
          userinfoPersonalizedSign, userinfoPopularityCount, userinfoPopularityText,
          userinfoQuickPersonalMessage, userinfoRealName, contentLayout, userinfoShare,
          userinfoStateLayout, userinfoStockCreatorVerify, userinfoTabbarLayoutParent,
          userinfoTitleText, userinfoToolbar, userinfoViewpager);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message points at the layout entry rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks any of these views fails at bind time, rather than
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
