/*
 * Connects the views of layout R.layout.fragement_user_detail to one final, typed field per view
 * id, so callers can reach each view without calling findViewById themselves. To create an
 * instance, inflate inflates the layout and may attach it to a parent, then calls bind. bind looks
 * up each required id under the root in a fixed order and passes all the results to the private
 * constructor. The root must be a CoordinatorLayout; getRoot and the userinfoRootLayout field both
 * use it. Four views are wrapped in nested binding objects instead of being exposed as raw views.
 * If any lookup returns null, bind throws, so an instance is never built with a missing view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.ns.module.common.databinding.GenerateStoryboardResultNotificationLayoutBinding;
import com.ns.module.common.databinding.UserFollowGuideNotificationBinding;
import com.ns.module.common.databinding.UserinfoShareLayoutBinding;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.detail.UserInfoTagView;
import com.bralalix.newstudios.views.ItemUserDetailMineBtn;

/**
 * Implements ViewBinding, so generic code can get the root through getRoot. The class is final and
 * its constructor is private, so bind is the only way to create an instance. Every field is final,
 * so the instance cannot change once bind returns.
 */
public final class FragementUserDetailBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot. bind sets it to the same object it stores in
   * userinfoRootLayout, so the two fields refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final, and bind's checks keep it non-null. These are live views in the
   * inflated tree, so a reference to this binding keeps the whole hierarchy reachable.
   */
  @NonNull
  public final ImageView addAwardBtn;

  /**
   * Has its own id, separate from addAwardBtn. bind requires both ids to be present under the
   * root.
   */
  @NonNull
  public final ImageView addAwardBtnSvip;

  /**
   * bind checks only that a view with this id exists and has this class; it does not check whether
   * an animation is set on it.
   */
  @NonNull
  public final LottieAnimationView animationCreatorV;

  @NonNull
  public final LottieAnimationView animationOrganizationV;

  @NonNull
  public final FrameLayout bottomContactContainer;

  @NonNull
  public final TextView bottomContactIm;

  @NonNull
  public final TextView bottomContactPhone;

  /**
   * Holds the binding of the subtree rooted at id chat_send_result_notification, not a view. Its
   * inner views are reached through that binding, not through lookups in this class.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final ImageView cooperateBrandBtn;

  @NonNull
  public final ImageView cooperateBrandBtnSvip;

  @NonNull
  public final ImageView cooperateCommentBtn;

  /**
   * Another nested binding. It wraps the view found at generate_storyboard_result_notification,
   * the same way chatSendResultNotification is built.
   */
  @NonNull
  public final GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotification;

  @NonNull
  public final LinearLayout mineBottomBtnContainer;

  @NonNull
  public final HorizontalScrollView mineBottomBtnLayout;

  @NonNull
  public final TextView promote;

  @NonNull
  public final TextView promoteDot;

  /**
   * These four fields share one view class. In the constructor call they differ only by position,
   * so swapping two of them still compiles.
   */
  @NonNull
  public final ItemUserDetailMineBtn userDetailMineBottomFreeStock;

  @NonNull
  public final ItemUserDetailMineBtn userDetailMineBottomHistory;

  @NonNull
  public final ItemUserDetailMineBtn userDetailMineBottomPrivate;

  @NonNull
  public final ItemUserDetailMineBtn userDetailMineBottomVip;

  /**
   * A nested binding built from the view at user_detail_share, not the raw view itself.
   */
  @NonNull
  public final UserinfoShareLayoutBinding userDetailShare;

  @NonNull
  public final TextView userDetailUid;

  @NonNull
  public final ImageView userDetailUidIcon;

  @NonNull
  public final ConstraintLayout userInfoCountContainer;

  @NonNull
  public final LinearLayout userInfoCountContainerLeft;

  @NonNull
  public final LinearLayout userInfoOneContact;

  /**
   * The tab layout and userinfoViewpager are bound as separate fields. Nothing in this class links
   * them to each other, so any pairing is left to the caller.
   */
  @NonNull
  public final TabLayout userInfoTabLayout;

  /**
   * The app bar, the collapsing toolbar and userinfoToolbar are stored separately. bind checks
   * only that each id exists somewhere below the root; it does not check how they are nested.
   */
  @NonNull
  public final AppBarLayout userinfoAppbar;

  /**
   * The declared class must match the class of the view in the layout. Otherwise the assignment in
   * bind fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final AvatarWithVView userinfoAvatar;

  @NonNull
  public final ImageView userinfoBack;

  @NonNull
  public final CollapsingToolbarLayout userinfoCollapsingToolbar;

  @NonNull
  public final UserInfoTagView userinfoCreatorBadge;

  @NonNull
  public final FlexboxLayout userinfoCreatorContainer;

  @NonNull
  public final UserInfoTagView userinfoCreatorVerify;

  /**
   * A nested binding for the view at userinfo_detecting_show_follow_guide. Failures inside its own
   * bind are not caught here.
   */
  @NonNull
  public final UserFollowGuideNotificationBinding userinfoDetectingShowFollowGuide;

  /**
   * Typed as plain View, so this id cannot fail a class check in bind. The same holds for the
   * three top-content bg, bg-bottom and mask fields further down.
   */
  @NonNull
  public final View userinfoDiv;

  @NonNull
  public final UserInfoTagView userinfoEduVerify;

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
  public final TextView userinfoLikeCollectCount;

  @NonNull
  public final TextView userinfoLikeCollectText;

  @NonNull
  public final NSCustomNameView userinfoNickname;

  @NonNull
  public final TextView userinfoPersonalEditProfile;

  @NonNull
  public final FollowButton userinfoPersonalFollow;

  @NonNull
  public final AppCompatImageView userinfoPersonalMessage;

  @NonNull
  public final TextView userinfoPersonalizedSign;

  @NonNull
  public final TextView userinfoPopularityCount;

  @NonNull
  public final TextView userinfoPopularityText;

  @NonNull
  public final AppCompatImageView userinfoQuickPersonalMessage;

  @NonNull
  public final TextView userinfoRealName;

  /**
   * The same instance as rootView. bind gets it by casting the root, not by a lookup.
   */
  @NonNull
  public final CoordinatorLayout userinfoRootLayout;

  @NonNull
  public final ImageView userinfoScan;

  @NonNull
  public final ImageView userinfoShare;

  @NonNull
  public final UserInfoTagView userinfoShotlabArtist;

  @NonNull
  public final FrameLayout userinfoStateLayout;

  @NonNull
  public final UserInfoTagView userinfoStockCreatorVerify;

  @NonNull
  public final RelativeLayout userinfoTabbarLayoutParent;

  @NonNull
  public final TextView userinfoTitleText;

  @NonNull
  public final Toolbar userinfoToolbar;

  @NonNull
  public final TextView userinfoTopAddress;

  @NonNull
  public final ImageView userinfoTopAddressExplain;

  @NonNull
  public final FrameLayout userinfoTopContentContainer;

  @NonNull
  public final View userinfoTopContentContainerBg;

  @NonNull
  public final View userinfoTopContentContainerBgBottom;

  @NonNull
  public final View userinfoTopContentContainerMask;

  @NonNull
  public final TextView userinfoTopOccupation;

  @NonNull
  public final LinearLayout userinfoTopOccupationAddress;

  @NonNull
  public final ViewPager userinfoViewpager;

  @NonNull
  public final RelativeLayout userinfoVisit;

  @NonNull
  public final LinearLayout userinfoVisitContent;

  @NonNull
  public final TextView userinfoVisitCount;

  @NonNull
  public final ImageView userinfoVisitCountBlur;

  @NonNull
  public final ImageView userinfoVisitDot;

  @NonNull
  public final TextView userinfoVisitText;

  /**
   * Only copies each argument into its field, with no null or type checks; it relies on bind
   * having checked every one. The arguments are positional and many share a type, such as the many
   * TextView and ImageView values. If the parameters are reordered here without the same change to
   * bind's call, the code still compiles but wires fields to the wrong views.
   */
  private FragementUserDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addAwardBtn, @NonNull ImageView addAwardBtnSvip,
      @NonNull LottieAnimationView animationCreatorV,
      @NonNull LottieAnimationView animationOrganizationV,
      @NonNull FrameLayout bottomContactContainer, @NonNull TextView bottomContactIm,
      @NonNull TextView bottomContactPhone,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ImageView cooperateBrandBtn, @NonNull ImageView cooperateBrandBtnSvip,
      @NonNull ImageView cooperateCommentBtn,
      @NonNull GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotification,
      @NonNull LinearLayout mineBottomBtnContainer, @NonNull HorizontalScrollView mineBottomBtnLayout,
      @NonNull TextView promote, @NonNull TextView promoteDot,
      @NonNull ItemUserDetailMineBtn userDetailMineBottomFreeStock,
      @NonNull ItemUserDetailMineBtn userDetailMineBottomHistory,
      @NonNull ItemUserDetailMineBtn userDetailMineBottomPrivate,
      @NonNull ItemUserDetailMineBtn userDetailMineBottomVip,
      @NonNull UserinfoShareLayoutBinding userDetailShare, @NonNull TextView userDetailUid,
      @NonNull ImageView userDetailUidIcon, @NonNull ConstraintLayout userInfoCountContainer,
      @NonNull LinearLayout userInfoCountContainerLeft, @NonNull LinearLayout userInfoOneContact,
      @NonNull TabLayout userInfoTabLayout, @NonNull AppBarLayout userinfoAppbar,
      @NonNull AvatarWithVView userinfoAvatar, @NonNull ImageView userinfoBack,
      @NonNull CollapsingToolbarLayout userinfoCollapsingToolbar,
      @NonNull UserInfoTagView userinfoCreatorBadge,
      @NonNull FlexboxLayout userinfoCreatorContainer, @NonNull UserInfoTagView userinfoCreatorVerify,
      @NonNull UserFollowGuideNotificationBinding userinfoDetectingShowFollowGuide,
      @NonNull View userinfoDiv, @NonNull UserInfoTagView userinfoEduVerify,
      @NonNull TextView userinfoFansCount, @NonNull TextView userinfoFansText,
      @NonNull TextView userinfoFocusedCount, @NonNull TextView userinfoFocusedText,
      @NonNull ImageView userinfoImage, @NonNull TextView userinfoLikeCollectCount,
      @NonNull TextView userinfoLikeCollectText, @NonNull NSCustomNameView userinfoNickname,
      @NonNull TextView userinfoPersonalEditProfile, @NonNull FollowButton userinfoPersonalFollow,
      @NonNull AppCompatImageView userinfoPersonalMessage,
      @NonNull TextView userinfoPersonalizedSign, @NonNull TextView userinfoPopularityCount,
      @NonNull TextView userinfoPopularityText,
      @NonNull AppCompatImageView userinfoQuickPersonalMessage, @NonNull TextView userinfoRealName,
      @NonNull CoordinatorLayout userinfoRootLayout, @NonNull ImageView userinfoScan,
      @NonNull ImageView userinfoShare, @NonNull UserInfoTagView userinfoShotlabArtist,
      @NonNull FrameLayout userinfoStateLayout,
      @NonNull UserInfoTagView userinfoStockCreatorVerify,
      @NonNull RelativeLayout userinfoTabbarLayoutParent, @NonNull TextView userinfoTitleText,
      @NonNull Toolbar userinfoToolbar, @NonNull TextView userinfoTopAddress,
      @NonNull ImageView userinfoTopAddressExplain, @NonNull FrameLayout userinfoTopContentContainer,
      @NonNull View userinfoTopContentContainerBg,
      @NonNull View userinfoTopContentContainerBgBottom,
      @NonNull View userinfoTopContentContainerMask, @NonNull TextView userinfoTopOccupation,
      @NonNull LinearLayout userinfoTopOccupationAddress, @NonNull ViewPager userinfoViewpager,
      @NonNull RelativeLayout userinfoVisit, @NonNull LinearLayout userinfoVisitContent,
      @NonNull TextView userinfoVisitCount, @NonNull ImageView userinfoVisitCountBlur,
      @NonNull ImageView userinfoVisitDot, @NonNull TextView userinfoVisitText) {
    this.rootView = rootView;
    this.addAwardBtn = addAwardBtn;
    this.addAwardBtnSvip = addAwardBtnSvip;
    this.animationCreatorV = animationCreatorV;
    this.animationOrganizationV = animationOrganizationV;
    this.bottomContactContainer = bottomContactContainer;
    this.bottomContactIm = bottomContactIm;
    this.bottomContactPhone = bottomContactPhone;
    this.chatSendResultNotification = chatSendResultNotification;
    this.cooperateBrandBtn = cooperateBrandBtn;
    this.cooperateBrandBtnSvip = cooperateBrandBtnSvip;
    this.cooperateCommentBtn = cooperateCommentBtn;
    this.generateStoryboardResultNotification = generateStoryboardResultNotification;
    this.mineBottomBtnContainer = mineBottomBtnContainer;
    this.mineBottomBtnLayout = mineBottomBtnLayout;
    this.promote = promote;
    this.promoteDot = promoteDot;
    this.userDetailMineBottomFreeStock = userDetailMineBottomFreeStock;
    this.userDetailMineBottomHistory = userDetailMineBottomHistory;
    this.userDetailMineBottomPrivate = userDetailMineBottomPrivate;
    this.userDetailMineBottomVip = userDetailMineBottomVip;
    this.userDetailShare = userDetailShare;
    this.userDetailUid = userDetailUid;
    this.userDetailUidIcon = userDetailUidIcon;
    this.userInfoCountContainer = userInfoCountContainer;
    this.userInfoCountContainerLeft = userInfoCountContainerLeft;
    this.userInfoOneContact = userInfoOneContact;
    this.userInfoTabLayout = userInfoTabLayout;
    this.userinfoAppbar = userinfoAppbar;
    this.userinfoAvatar = userinfoAvatar;
    this.userinfoBack = userinfoBack;
    this.userinfoCollapsingToolbar = userinfoCollapsingToolbar;
    this.userinfoCreatorBadge = userinfoCreatorBadge;
    this.userinfoCreatorContainer = userinfoCreatorContainer;
    this.userinfoCreatorVerify = userinfoCreatorVerify;
    this.userinfoDetectingShowFollowGuide = userinfoDetectingShowFollowGuide;
    this.userinfoDiv = userinfoDiv;
    this.userinfoEduVerify = userinfoEduVerify;
    this.userinfoFansCount = userinfoFansCount;
    this.userinfoFansText = userinfoFansText;
    this.userinfoFocusedCount = userinfoFocusedCount;
    this.userinfoFocusedText = userinfoFocusedText;
    this.userinfoImage = userinfoImage;
    this.userinfoLikeCollectCount = userinfoLikeCollectCount;
    this.userinfoLikeCollectText = userinfoLikeCollectText;
    this.userinfoNickname = userinfoNickname;
    this.userinfoPersonalEditProfile = userinfoPersonalEditProfile;
    this.userinfoPersonalFollow = userinfoPersonalFollow;
    this.userinfoPersonalMessage = userinfoPersonalMessage;
    this.userinfoPersonalizedSign = userinfoPersonalizedSign;
    this.userinfoPopularityCount = userinfoPopularityCount;
    this.userinfoPopularityText = userinfoPopularityText;
    this.userinfoQuickPersonalMessage = userinfoQuickPersonalMessage;
    this.userinfoRealName = userinfoRealName;
    this.userinfoRootLayout = userinfoRootLayout;
    this.userinfoScan = userinfoScan;
    this.userinfoShare = userinfoShare;
    this.userinfoShotlabArtist = userinfoShotlabArtist;
    this.userinfoStateLayout = userinfoStateLayout;
    this.userinfoStockCreatorVerify = userinfoStockCreatorVerify;
    this.userinfoTabbarLayoutParent = userinfoTabbarLayoutParent;
    this.userinfoTitleText = userinfoTitleText;
    this.userinfoToolbar = userinfoToolbar;
    this.userinfoTopAddress = userinfoTopAddress;
    this.userinfoTopAddressExplain = userinfoTopAddressExplain;
    this.userinfoTopContentContainer = userinfoTopContentContainer;
    this.userinfoTopContentContainerBg = userinfoTopContentContainerBg;
    this.userinfoTopContentContainerBgBottom = userinfoTopContentContainerBgBottom;
    this.userinfoTopContentContainerMask = userinfoTopContentContainerMask;
    this.userinfoTopOccupation = userinfoTopOccupation;
    this.userinfoTopOccupationAddress = userinfoTopOccupationAddress;
    this.userinfoViewpager = userinfoViewpager;
    this.userinfoVisit = userinfoVisit;
    this.userinfoVisitContent = userinfoVisitContent;
    this.userinfoVisitCount = userinfoVisitCount;
    this.userinfoVisitCountBlur = userinfoVisitCountBlur;
    this.userinfoVisitDot = userinfoVisitDot;
    this.userinfoVisitText = userinfoVisitText;
  }

  /**
   * Narrows the ViewBinding return type from View to CoordinatorLayout, so callers get the
   * concrete root class without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. With no parent, LayoutInflater builds no layout params from the root's
   * layout_ attributes, so use the three-argument form when the container is known.
   */
  @NonNull
  public static FragementUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach and adds the root itself below. Passing parent still lets
    // LayoutInflater build layout params suited to the parent from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragement_user_detail, parent, false);
    // Precondition: parent must not be null when attachToParent is true, because it is
    // dereferenced here. When attachToParent is false, a null parent is fine and the root is
    // returned unattached.
    if (attachToParent) {
      // The root is attached before bind runs, so if bind throws for a missing view, the root is
      // already a child of parent.
      parent.addView(root);
    }
    // getRoot on the result returns this same root whether or not it was attached.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only one created by inflate. rootView
   * must be a CoordinatorLayout and must contain each id below as a descendant.
   */
  @NonNull
  public static FragementUserDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    // The labeled block gives all lookup failures one shared exit. A break jumps to the error code
    // after the block, and full success returns from inside it, so the code after the block runs
    // only on failure. Each break follows an assignment to id, which lets the compiler accept the
    // read of id at the end.
    missingId: {
      id = R.id.add_award_btn;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when the id is absent. Its return type is generic, so a view of
      // another class fails with ClassCastException at this assignment, not with the missing-view
      // error.
      ImageView addAwardBtn = ViewBindings.findChildViewById(rootView, id);
      // Example: binding an empty CoordinatorLayout makes this first lookup return null. The break
      // leaves id set to R.id.add_award_btn, so the exception names add_award_btn.
      if (addAwardBtn == null) {
        break missingId;
      }

      // The lookups run in the same order as the fields, and the first missing id ends the scan.
      // If both promote and userinfo_scan are missing, only promote is reported.
      id = R.id.add_award_btn_svip;
      ImageView addAwardBtnSvip = ViewBindings.findChildViewById(rootView, id);
      if (addAwardBtnSvip == null) {
        break missingId;
      }

      id = R.id.animation_creator_v;
      LottieAnimationView animationCreatorV = ViewBindings.findChildViewById(rootView, id);
      if (animationCreatorV == null) {
        break missingId;
      }

      id = R.id.animation_organization_v;
      LottieAnimationView animationOrganizationV = ViewBindings.findChildViewById(rootView, id);
      if (animationOrganizationV == null) {
        break missingId;
      }

      id = R.id.bottom_contact_container;
      FrameLayout bottomContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContactContainer == null) {
        break missingId;
      }

      id = R.id.bottom_contact_im;
      TextView bottomContactIm = ViewBindings.findChildViewById(rootView, id);
      if (bottomContactIm == null) {
        break missingId;
      }

      id = R.id.bottom_contact_phone;
      TextView bottomContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (bottomContactPhone == null) {
        break missingId;
      }

      id = R.id.chat_send_result_notification;
      // Found as a plain View, because it only serves as the root passed to another binding's
      // bind.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // This nested bind runs only after the null check above passes. Any exception it throws is
      // not caught here: it leaves bind directly, and the missing-id report after the block is
      // skipped.
      DialogMessageChatSendTipBinding chatSendResultNotificationBinding = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.cooperate_brand_btn;
      ImageView cooperateBrandBtn = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrandBtn == null) {
        break missingId;
      }

      id = R.id.cooperate_brand_btn_svip;
      ImageView cooperateBrandBtnSvip = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrandBtnSvip == null) {
        break missingId;
      }

      id = R.id.cooperate_comment_btn;
      ImageView cooperateCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCommentBtn == null) {
        break missingId;
      }

      id = R.id.generate_storyboard_result_notification;
      View generateStoryboardResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (generateStoryboardResultNotification == null) {
        break missingId;
      }
      // Built like the chat-send binding. A failure inside this nested bind propagates unchanged,
      // and id still holds generate_storyboard_result_notification.
      GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotificationBinding = GenerateStoryboardResultNotificationLayoutBinding.bind(generateStoryboardResultNotification);

      id = R.id.mine_bottom_btn_container;
      LinearLayout mineBottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineBottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.mine_bottom_btn_layout;
      HorizontalScrollView mineBottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineBottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.promote;
      TextView promote = ViewBindings.findChildViewById(rootView, id);
      if (promote == null) {
        break missingId;
      }

      id = R.id.promote_dot;
      TextView promoteDot = ViewBindings.findChildViewById(rootView, id);
      if (promoteDot == null) {
        break missingId;
      }

      id = R.id.user_detail_mine_bottom_free_stock;
      // Custom view classes are matched the same way as framework ones. The id alone decides what
      // is found, and the declared class matters only at the assignment.
      ItemUserDetailMineBtn userDetailMineBottomFreeStock = ViewBindings.findChildViewById(rootView, id);
      if (userDetailMineBottomFreeStock == null) {
        break missingId;
      }

      id = R.id.user_detail_mine_bottom_history;
      ItemUserDetailMineBtn userDetailMineBottomHistory = ViewBindings.findChildViewById(rootView, id);
      if (userDetailMineBottomHistory == null) {
        break missingId;
      }

      id = R.id.user_detail_mine_bottom_private;
      ItemUserDetailMineBtn userDetailMineBottomPrivate = ViewBindings.findChildViewById(rootView, id);
      if (userDetailMineBottomPrivate == null) {
        break missingId;
      }

      id = R.id.user_detail_mine_bottom_vip;
      ItemUserDetailMineBtn userDetailMineBottomVip = ViewBindings.findChildViewById(rootView, id);
      if (userDetailMineBottomVip == null) {
        break missingId;
      }

      id = R.id.user_detail_share;
      View userDetailShare = ViewBindings.findChildViewById(rootView, id);
      if (userDetailShare == null) {
        break missingId;
      }
      // Third nested binding. Its view must be present under the root before the wrapping bind is
      // called.
      UserinfoShareLayoutBinding userDetailShareBinding = UserinfoShareLayoutBinding.bind(userDetailShare);

      id = R.id.user_detail_uid;
      TextView userDetailUid = ViewBindings.findChildViewById(rootView, id);
      if (userDetailUid == null) {
        break missingId;
      }

      id = R.id.user_detail_uid_icon;
      ImageView userDetailUidIcon = ViewBindings.findChildViewById(rootView, id);
      if (userDetailUidIcon == null) {
        break missingId;
      }

      id = R.id.user_info_count_container;
      ConstraintLayout userInfoCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCountContainer == null) {
        break missingId;
      }

      id = R.id.user_info_count_container_left;
      LinearLayout userInfoCountContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCountContainerLeft == null) {
        break missingId;
      }

      id = R.id.user_info_one_contact;
      LinearLayout userInfoOneContact = ViewBindings.findChildViewById(rootView, id);
      if (userInfoOneContact == null) {
        break missingId;
      }

      id = R.id.user_info_tab_layout;
      TabLayout userInfoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTabLayout == null) {
        break missingId;
      }

      id = R.id.userinfo_appbar;
      AppBarLayout userinfoAppbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoAppbar == null) {
        break missingId;
      }

      id = R.id.userinfo_avatar;
      AvatarWithVView userinfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoAvatar == null) {
        break missingId;
      }

      id = R.id.userinfo_back;
      ImageView userinfoBack = ViewBindings.findChildViewById(rootView, id);
      if (userinfoBack == null) {
        break missingId;
      }

      id = R.id.userinfo_collapsing_toolbar;
      CollapsingToolbarLayout userinfoCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.userinfo_creator_badge;
      UserInfoTagView userinfoCreatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCreatorBadge == null) {
        break missingId;
      }

      id = R.id.userinfo_creator_container;
      FlexboxLayout userinfoCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCreatorContainer == null) {
        break missingId;
      }

      id = R.id.userinfo_creator_verify;
      UserInfoTagView userinfoCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCreatorVerify == null) {
        break missingId;
      }

      id = R.id.userinfo_detecting_show_follow_guide;
      View userinfoDetectingShowFollowGuide = ViewBindings.findChildViewById(rootView, id);
      if (userinfoDetectingShowFollowGuide == null) {
        break missingId;
      }
      // Fourth and last nested binding. Any later missing id is still reported through the labeled
      // block as usual.
      UserFollowGuideNotificationBinding userinfoDetectingShowFollowGuideBinding = UserFollowGuideNotificationBinding.bind(userinfoDetectingShowFollowGuide);

      id = R.id.userinfo_div;
      // Plain View, so any view class with this id is accepted.
      View userinfoDiv = ViewBindings.findChildViewById(rootView, id);
      if (userinfoDiv == null) {
        break missingId;
      }

      id = R.id.userinfo_edu_verify;
      UserInfoTagView userinfoEduVerify = ViewBindings.findChildViewById(rootView, id);
      if (userinfoEduVerify == null) {
        break missingId;
      }

      id = R.id.userinfo_fans_count;
      TextView userinfoFansCount = ViewBindings.findChildViewById(rootView, id);
      if (userinfoFansCount == null) {
        break missingId;
      }

      id = R.id.userinfo_fans_text;
      TextView userinfoFansText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoFansText == null) {
        break missingId;
      }

      id = R.id.userinfo_focused_count;
      TextView userinfoFocusedCount = ViewBindings.findChildViewById(rootView, id);
      if (userinfoFocusedCount == null) {
        break missingId;
      }

      id = R.id.userinfo_focused_text;
      TextView userinfoFocusedText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoFocusedText == null) {
        break missingId;
      }

      id = R.id.userinfo_image;
      ImageView userinfoImage = ViewBindings.findChildViewById(rootView, id);
      if (userinfoImage == null) {
        break missingId;
      }

      id = R.id.userinfo_like_collect_count;
      TextView userinfoLikeCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (userinfoLikeCollectCount == null) {
        break missingId;
      }

      id = R.id.userinfo_like_collect_text;
      TextView userinfoLikeCollectText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoLikeCollectText == null) {
        break missingId;
      }

      id = R.id.userinfo_nickname;
      NSCustomNameView userinfoNickname = ViewBindings.findChildViewById(rootView, id);
      if (userinfoNickname == null) {
        break missingId;
      }

      id = R.id.userinfo_personal_edit_profile;
      TextView userinfoPersonalEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalEditProfile == null) {
        break missingId;
      }

      id = R.id.userinfo_personal_follow;
      FollowButton userinfoPersonalFollow = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalFollow == null) {
        break missingId;
      }

      id = R.id.userinfo_personal_message;
      AppCompatImageView userinfoPersonalMessage = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalMessage == null) {
        break missingId;
      }

      id = R.id.userinfo_personalized_sign;
      TextView userinfoPersonalizedSign = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPersonalizedSign == null) {
        break missingId;
      }

      id = R.id.userinfo_popularity_count;
      TextView userinfoPopularityCount = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPopularityCount == null) {
        break missingId;
      }

      id = R.id.userinfo_popularity_text;
      TextView userinfoPopularityText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoPopularityText == null) {
        break missingId;
      }

      id = R.id.userinfo_quick_personal_message;
      AppCompatImageView userinfoQuickPersonalMessage = ViewBindings.findChildViewById(rootView, id);
      if (userinfoQuickPersonalMessage == null) {
        break missingId;
      }

      id = R.id.userinfo_real_name;
      TextView userinfoRealName = ViewBindings.findChildViewById(rootView, id);
      if (userinfoRealName == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById never matches rootView itself, so this field is
      // filled by casting the root. The cast throws ClassCastException if rootView is not a
      // CoordinatorLayout, and it runs only after all earlier lookups have succeeded.
      CoordinatorLayout userinfoRootLayout = (CoordinatorLayout) rootView;

      // The lookups continue after the root cast. id is reassigned here, so a failure reports
      // userinfo_scan and not the previous id.
      id = R.id.userinfo_scan;
      ImageView userinfoScan = ViewBindings.findChildViewById(rootView, id);
      if (userinfoScan == null) {
        break missingId;
      }

      id = R.id.userinfo_share;
      ImageView userinfoShare = ViewBindings.findChildViewById(rootView, id);
      if (userinfoShare == null) {
        break missingId;
      }

      id = R.id.userinfo_shotlab_artist;
      UserInfoTagView userinfoShotlabArtist = ViewBindings.findChildViewById(rootView, id);
      if (userinfoShotlabArtist == null) {
        break missingId;
      }

      id = R.id.userinfo_state_layout;
      FrameLayout userinfoStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (userinfoStateLayout == null) {
        break missingId;
      }

      id = R.id.userinfo_stock_creator_verify;
      UserInfoTagView userinfoStockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (userinfoStockCreatorVerify == null) {
        break missingId;
      }

      id = R.id.userinfo_tabbar_layout_parent;
      RelativeLayout userinfoTabbarLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTabbarLayoutParent == null) {
        break missingId;
      }

      id = R.id.userinfo_title_text;
      TextView userinfoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTitleText == null) {
        break missingId;
      }

      id = R.id.userinfo_toolbar;
      Toolbar userinfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoToolbar == null) {
        break missingId;
      }

      id = R.id.userinfo_top_address;
      TextView userinfoTopAddress = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTopAddress == null) {
        break missingId;
      }

      id = R.id.userinfo_top_address_explain;
      ImageView userinfoTopAddressExplain = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTopAddressExplain == null) {
        break missingId;
      }

      id = R.id.userinfo_top_content_container;
      FrameLayout userinfoTopContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTopContentContainer == null) {
        break missingId;
      }

      id = R.id.userinfo_top_content_container_bg;
      View userinfoTopContentContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTopContentContainerBg == null) {
        break missingId;
      }

      id = R.id.userinfo_top_content_container_bg_bottom;
      View userinfoTopContentContainerBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTopContentContainerBgBottom == null) {
        break missingId;
      }

      id = R.id.userinfo_top_content_container_mask;
      View userinfoTopContentContainerMask = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTopContentContainerMask == null) {
        break missingId;
      }

      id = R.id.userinfo_top_occupation;
      TextView userinfoTopOccupation = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTopOccupation == null) {
        break missingId;
      }

      id = R.id.userinfo_top_occupation_address;
      LinearLayout userinfoTopOccupationAddress = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTopOccupationAddress == null) {
        break missingId;
      }

      id = R.id.userinfo_viewpager;
      // Like every other lookup, this finds the view only if it lies under rootView. A ViewPager
      // elsewhere in the window is not found.
      ViewPager userinfoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (userinfoViewpager == null) {
        break missingId;
      }

      id = R.id.userinfo_visit;
      RelativeLayout userinfoVisit = ViewBindings.findChildViewById(rootView, id);
      if (userinfoVisit == null) {
        break missingId;
      }

      id = R.id.userinfo_visit_content;
      LinearLayout userinfoVisitContent = ViewBindings.findChildViewById(rootView, id);
      if (userinfoVisitContent == null) {
        break missingId;
      }

      id = R.id.userinfo_visit_count;
      TextView userinfoVisitCount = ViewBindings.findChildViewById(rootView, id);
      if (userinfoVisitCount == null) {
        break missingId;
      }

      id = R.id.userinfo_visit_count_blur;
      ImageView userinfoVisitCountBlur = ViewBindings.findChildViewById(rootView, id);
      if (userinfoVisitCountBlur == null) {
        break missingId;
      }

      id = R.id.userinfo_visit_dot;
      ImageView userinfoVisitDot = ViewBindings.findChildViewById(rootView, id);
      if (userinfoVisitDot == null) {
        break missingId;
      }

      // The last id checked. Once it passes, all required views are non-null and control reaches
      // the constructor call.
      id = R.id.userinfo_visit_text;
      TextView userinfoVisitText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoVisitText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The root is cast
      // again here for rootView, and the four nested bindings are passed in place of their raw
      // views.
      return new FragementUserDetailBinding((CoordinatorLayout) rootView, addAwardBtn,
          addAwardBtnSvip, animationCreatorV, animationOrganizationV, bottomContactContainer,
          bottomContactIm, bottomContactPhone, chatSendResultNotificationBinding,
          cooperateBrandBtn, cooperateBrandBtnSvip, cooperateCommentBtn,
          generateStoryboardResultNotificationBinding, mineBottomBtnContainer, mineBottomBtnLayout,
          promote, promoteDot, userDetailMineBottomFreeStock, userDetailMineBottomHistory,
          userDetailMineBottomPrivate, userDetailMineBottomVip, userDetailShareBinding,
          userDetailUid, userDetailUidIcon, userInfoCountContainer, userInfoCountContainerLeft,
          userInfoOneContact, userInfoTabLayout, userinfoAppbar, userinfoAvatar, userinfoBack,
          userinfoCollapsingToolbar, userinfoCreatorBadge, userinfoCreatorContainer,
          userinfoCreatorVerify, userinfoDetectingShowFollowGuideBinding, userinfoDiv,
          userinfoEduVerify, userinfoFansCount, userinfoFansText, userinfoFocusedCount,
          userinfoFocusedText, userinfoImage, userinfoLikeCollectCount, userinfoLikeCollectText,
          userinfoNickname, userinfoPersonalEditProfile, userinfoPersonalFollow,
          userinfoPersonalMessage, userinfoPersonalizedSign, userinfoPopularityCount,
          userinfoPopularityText, userinfoQuickPersonalMessage, userinfoRealName,
          userinfoRootLayout, userinfoScan, userinfoShare, userinfoShotlabArtist,
          userinfoStateLayout, userinfoStockCreatorVerify, userinfoTabbarLayoutParent,
          userinfoTitleText, userinfoToolbar, userinfoTopAddress, userinfoTopAddressExplain,
          userinfoTopContentContainer, userinfoTopContentContainerBg,
          userinfoTopContentContainerBgBottom, userinfoTopContentContainerMask,
          userinfoTopOccupation, userinfoTopOccupationAddress, userinfoViewpager, userinfoVisit,
          userinfoVisitContent, userinfoVisitCount, userinfoVisitCountBlur, userinfoVisitDot,
          userinfoVisitText);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its full
    // package:type/entry resource name. If rootView's resources do not know the id, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. Its message is the
    // only place that says which view was missing; for example, it ends in id/userinfo_visit_text
    // when only that final lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
