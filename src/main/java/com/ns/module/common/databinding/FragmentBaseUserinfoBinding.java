/*
 * Holds typed references to the views of the fragment_base_userinfo layout, so callers can reach
 * each view without looking it up again. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind looks up every required descendant by resource id, in
 * declaration order, and stops at the first one that is absent. When all are found, bind passes
 * them to the private constructor, which fills final fields that never change afterwards; the root
 * stays private and is exposed through getRoot. A missing view makes bind throw rather than return
 * a partly filled object, so every public field is non-null once an instance exists.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AppBarNestedScrollFrameLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.common.views.EmptyActionCardView;

/**
 * Implements the AndroidX ViewBinding contract. The constructor is private, so bind is the only
 * way to create an instance, and that instance never holds an unchecked field.
 */
public final class FragmentBaseUserinfoBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, reached through getRoot. bind casts the root to
   * ConstraintLayout, so a layout whose root is another class fails at that cast.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Empty-state cards, including the guest variants. bind requires every one of them to be present
   * in the layout and does not change their visibility; choosing which card to show is up to the
   * caller.
   */
  @NonNull
  public final EmptyActionCardView awardEmpty;

  @NonNull
  public final EmptyActionCardView cooperateBrandEmpty;

  @NonNull
  public final EmptyActionCardView cooperateBrandGuestEmpty;

  @NonNull
  public final EmptyActionCardView cooperateCommentEmpty;

  @NonNull
  public final EmptyActionCardView cooperateCommentGuestEmpty;

  @NonNull
  public final EmptyActionCardView cooperateCreatorEmpty;

  @NonNull
  public final EmptyActionCardView cooperateCreatorGuestEmpty;

  /**
   * A separate view from userInfoSearch below, because the two are looked up under different ids,
   * although both are typed as ImageView.
   */
  @NonNull
  public final ImageView searchSearchBtn;

  /**
   * Typed as the project's AppBarNestedScrollFrameLayout, so the view under state_layout must be
   * that class or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppBarNestedScrollFrameLayout stateLayout;

  @NonNull
  public final EmptyActionCardView userDetailArticleTabEmpty;

  @NonNull
  public final TextView userInfoArticlePublicTypeTitle;

  @NonNull
  public final LinearLayout userInfoArticleSwitchContainer;

  @NonNull
  public final TextView userInfoBadgeTitle;

  @NonNull
  public final TextView userInfoBookmarkCreate;

  /**
   * Dividers are typed as plain View, so bind accepts any view class under these ids, and callers
   * get only the base View API on them.
   */
  @NonNull
  public final View userInfoBookmarkCreatePreDivider;

  @NonNull
  public final TextView userInfoBookmarkCreateTitle;

  @NonNull
  public final ConstraintLayout userInfoBookmarkSwitchContainer;

  /**
   * Comes from the appcompat LinearLayoutCompat rather than the framework LinearLayout, so the
   * layout must use that exact class or a subclass under this id.
   */
  @NonNull
  public final LinearLayoutCompat userInfoBookmarkSwitchTitleContainer;

  @NonNull
  public final HorizontalScrollView userInfoBookmarkSwitchTitleScroll;

  @NonNull
  public final TextView userInfoBrandsTitle;

  @NonNull
  public final FrameLayout userInfoContentContainer;

  @NonNull
  public final TextView userInfoCooperateCreatorFilter;

  @NonNull
  public final ImageView userInfoCooperateErrorStart;

  @NonNull
  public final LinearLayout userInfoCooperateErrorState;

  @NonNull
  public final TextView userInfoCooperateErrorStateText;

  @NonNull
  public final EmptyActionCardView userInfoEmptyState;

  @NonNull
  public final FrameLayout userInfoErrorState;

  @NonNull
  public final TextView userInfoErrorStateText;

  @NonNull
  public final TextView userInfoOrderTitle;

  /**
   * A refresh container paired with the project's CanForbidRecyclerView below. Both are required
   * and are stored as separate references, whatever nesting the layout gives them.
   */
  @NonNull
  public final MagicRefreshLayout userInfoRefreshLayout;

  @NonNull
  public final CanForbidRecyclerView userInfoRefreshView;

  @NonNull
  public final FrameLayout userInfoRoleLayout;

  @NonNull
  public final TextView userInfoRoleTitle;

  @NonNull
  public final ImageView userInfoRoleTitleVip;

  @NonNull
  public final ImageView userInfoSearch;

  @NonNull
  public final LinearLayout userInfoTypeContainer;

  @NonNull
  public final HorizontalScrollView userInfoTypeScroll;

  @NonNull
  public final View userinfoBookmarkSubscribedPreDivider;

  @NonNull
  public final TextView userinfoBookmarkSubscribedTitle;

  @NonNull
  public final View userinfoInBookmarkPreDivider;

  @NonNull
  public final TextView userinfoInBookmarkTitle;

  @NonNull
  public final View userinfoLikeCanvasDivider;

  @NonNull
  public final TextView userinfoLikeCanvasTitle;

  @NonNull
  public final View userinfoLikeMediaDivider;

  @NonNull
  public final TextView userinfoLikeMediaTitle;

  @NonNull
  public final View userinfoMuseArticlePreDivider;

  @NonNull
  public final TextView userinfoMuseArticleTitle;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  private FragmentBaseUserinfoBinding(@NonNull ConstraintLayout root,
      @NonNull EmptyActionCardView awardEmpty, @NonNull EmptyActionCardView cooperateBrandEmpty,
      @NonNull EmptyActionCardView cooperateBrandGuestEmpty,
      @NonNull EmptyActionCardView cooperateCommentEmpty,
      @NonNull EmptyActionCardView cooperateCommentGuestEmpty,
      @NonNull EmptyActionCardView cooperateCreatorEmpty,
      @NonNull EmptyActionCardView cooperateCreatorGuestEmpty, @NonNull ImageView searchSearchBtn,
      @NonNull AppBarNestedScrollFrameLayout stateLayout,
      @NonNull EmptyActionCardView userDetailArticleTabEmpty,
      @NonNull TextView userInfoArticlePublicTypeTitle,
      @NonNull LinearLayout userInfoArticleSwitchContainer, @NonNull TextView userInfoBadgeTitle,
      @NonNull TextView userInfoBookmarkCreate, @NonNull View userInfoBookmarkCreatePreDivider,
      @NonNull TextView userInfoBookmarkCreateTitle,
      @NonNull ConstraintLayout userInfoBookmarkSwitchContainer,
      @NonNull LinearLayoutCompat userInfoBookmarkSwitchTitleContainer,
      @NonNull HorizontalScrollView userInfoBookmarkSwitchTitleScroll,
      @NonNull TextView userInfoBrandsTitle, @NonNull FrameLayout userInfoContentContainer,
      @NonNull TextView userInfoCooperateCreatorFilter,
      @NonNull ImageView userInfoCooperateErrorStart,
      @NonNull LinearLayout userInfoCooperateErrorState,
      @NonNull TextView userInfoCooperateErrorStateText,
      @NonNull EmptyActionCardView userInfoEmptyState, @NonNull FrameLayout userInfoErrorState,
      @NonNull TextView userInfoErrorStateText, @NonNull TextView userInfoOrderTitle,
      @NonNull MagicRefreshLayout userInfoRefreshLayout,
      @NonNull CanForbidRecyclerView userInfoRefreshView, @NonNull FrameLayout userInfoRoleLayout,
      @NonNull TextView userInfoRoleTitle, @NonNull ImageView userInfoRoleTitleVip,
      @NonNull ImageView userInfoSearch, @NonNull LinearLayout userInfoTypeContainer,
      @NonNull HorizontalScrollView userInfoTypeScroll,
      @NonNull View userinfoBookmarkSubscribedPreDivider,
      @NonNull TextView userinfoBookmarkSubscribedTitle, @NonNull View userinfoInBookmarkPreDivider,
      @NonNull TextView userinfoInBookmarkTitle, @NonNull View userinfoLikeCanvasDivider,
      @NonNull TextView userinfoLikeCanvasTitle, @NonNull View userinfoLikeMediaDivider,
      @NonNull TextView userinfoLikeMediaTitle, @NonNull View userinfoMuseArticlePreDivider,
      @NonNull TextView userinfoMuseArticleTitle, @NonNull FrameLayout videoDetailShareLayout) {
    // Each field is final and is written only here, so a binding always points at the views it was
    // built from, for its whole life.
    this.root = root;
    this.awardEmpty = awardEmpty;
    this.cooperateBrandEmpty = cooperateBrandEmpty;
    this.cooperateBrandGuestEmpty = cooperateBrandGuestEmpty;
    this.cooperateCommentEmpty = cooperateCommentEmpty;
    this.cooperateCommentGuestEmpty = cooperateCommentGuestEmpty;
    this.cooperateCreatorEmpty = cooperateCreatorEmpty;
    this.cooperateCreatorGuestEmpty = cooperateCreatorGuestEmpty;
    this.searchSearchBtn = searchSearchBtn;
    this.stateLayout = stateLayout;
    this.userDetailArticleTabEmpty = userDetailArticleTabEmpty;
    this.userInfoArticlePublicTypeTitle = userInfoArticlePublicTypeTitle;
    this.userInfoArticleSwitchContainer = userInfoArticleSwitchContainer;
    this.userInfoBadgeTitle = userInfoBadgeTitle;
    this.userInfoBookmarkCreate = userInfoBookmarkCreate;
    this.userInfoBookmarkCreatePreDivider = userInfoBookmarkCreatePreDivider;
    this.userInfoBookmarkCreateTitle = userInfoBookmarkCreateTitle;
    this.userInfoBookmarkSwitchContainer = userInfoBookmarkSwitchContainer;
    this.userInfoBookmarkSwitchTitleContainer = userInfoBookmarkSwitchTitleContainer;
    this.userInfoBookmarkSwitchTitleScroll = userInfoBookmarkSwitchTitleScroll;
    this.userInfoBrandsTitle = userInfoBrandsTitle;
    this.userInfoContentContainer = userInfoContentContainer;
    this.userInfoCooperateCreatorFilter = userInfoCooperateCreatorFilter;
    this.userInfoCooperateErrorStart = userInfoCooperateErrorStart;
    this.userInfoCooperateErrorState = userInfoCooperateErrorState;
    this.userInfoCooperateErrorStateText = userInfoCooperateErrorStateText;
    this.userInfoEmptyState = userInfoEmptyState;
    this.userInfoErrorState = userInfoErrorState;
    this.userInfoErrorStateText = userInfoErrorStateText;
    this.userInfoOrderTitle = userInfoOrderTitle;
    this.userInfoRefreshLayout = userInfoRefreshLayout;
    this.userInfoRefreshView = userInfoRefreshView;
    this.userInfoRoleLayout = userInfoRoleLayout;
    this.userInfoRoleTitle = userInfoRoleTitle;
    this.userInfoRoleTitleVip = userInfoRoleTitleVip;
    this.userInfoSearch = userInfoSearch;
    this.userInfoTypeContainer = userInfoTypeContainer;
    this.userInfoTypeScroll = userInfoTypeScroll;
    this.userinfoBookmarkSubscribedPreDivider = userinfoBookmarkSubscribedPreDivider;
    this.userinfoBookmarkSubscribedTitle = userinfoBookmarkSubscribedTitle;
    this.userinfoInBookmarkPreDivider = userinfoInBookmarkPreDivider;
    this.userinfoInBookmarkTitle = userinfoInBookmarkTitle;
    this.userinfoLikeCanvasDivider = userinfoLikeCanvasDivider;
    this.userinfoLikeCanvasTitle = userinfoLikeCanvasTitle;
    this.userinfoLikeMediaDivider = userinfoLikeMediaDivider;
    this.userinfoLikeMediaTitle = userinfoLikeMediaTitle;
    this.userinfoMuseArticlePreDivider = userinfoMuseArticlePreDivider;
    this.userinfoMuseArticleTitle = userinfoMuseArticleTitle;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent. With no parent, the root's layout_ attributes have nothing to build
   * LayoutParams from and are dropped, so prefer the three-argument form when the target container
   * is known.
   */
  @NonNull
  public static FragmentBaseUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, LayoutInflater uses it to build the root's LayoutParams, even though
   * inflation itself never attaches the root.
   */
  @NonNull
  public static FragmentBaseUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root itself and not the parent, which
    // bind and the root cast need; attaching is done by hand below.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_base_userinfo, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly. Attaching
    // before bind does not change the lookups, since bind searches only below root.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, this throws after root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Validates a view tree that was inflated elsewhere or by the overloads above, using
   * ViewBindings.findChildViewById for each lookup under rootView. For example, if state_layout is
   * absent, the first eight lookups succeed, id keeps state_layout's value, the break skips every
   * later lookup and the return, and the exception names that id.
   */
  @NonNull
  public static FragmentBaseUserinfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // break missingId jumps to the first statement after this block and skips the return. Leaving
    // the block therefore means a lookup failed, and id holds that lookup's value.
    missingId: {
      id = ResourceIds.Id.award_empty;
      // findChildViewById is generic, so the target type comes from this declaration. A view of an
      // unrelated class under the same id throws ClassCastException at this assignment; it is not
      // turned into null, and it bypasses the missing-view message.
      EmptyActionCardView awardEmpty = ViewBindings.findChildViewById(rootView, id);
      if (awardEmpty == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_brand_empty;
      EmptyActionCardView cooperateBrandEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrandEmpty == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_brand_guest_empty;
      EmptyActionCardView cooperateBrandGuestEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cooperateBrandGuestEmpty == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_comment_empty;
      EmptyActionCardView cooperateCommentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCommentEmpty == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_comment_guest_empty;
      EmptyActionCardView cooperateCommentGuestEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCommentGuestEmpty == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_creator_empty;
      EmptyActionCardView cooperateCreatorEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCreatorEmpty == null) {
        break missingId;
      }

      id = ResourceIds.Id.cooperate_creator_guest_empty;
      EmptyActionCardView cooperateCreatorGuestEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCreatorGuestEmpty == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_search_btn;
      ImageView searchSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchSearchBtn == null) {
        break missingId;
      }

      // Same null check as the lookups above. Because the order is fixed, a layout missing several
      // views reports only the earliest one in this sequence.
      id = ResourceIds.Id.state_layout;
      AppBarNestedScrollFrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_detail_article_tab_empty;
      EmptyActionCardView userDetailArticleTabEmpty = ViewBindings.findChildViewById(rootView, id);
      if (userDetailArticleTabEmpty == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_article_public_type_title;
      TextView userInfoArticlePublicTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoArticlePublicTypeTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_article_switch_container;
      LinearLayout userInfoArticleSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoArticleSwitchContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_badge_title;
      TextView userInfoBadgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBadgeTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_bookmark_create;
      TextView userInfoBookmarkCreate = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBookmarkCreate == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_bookmark_create_pre_divider;
      View userInfoBookmarkCreatePreDivider = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBookmarkCreatePreDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_bookmark_create_title;
      TextView userInfoBookmarkCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBookmarkCreateTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_bookmark_switch_container;
      ConstraintLayout userInfoBookmarkSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBookmarkSwitchContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_bookmark_switch_title_container;
      LinearLayoutCompat userInfoBookmarkSwitchTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBookmarkSwitchTitleContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_bookmark_switch_title_scroll;
      HorizontalScrollView userInfoBookmarkSwitchTitleScroll = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBookmarkSwitchTitleScroll == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_brands_title;
      TextView userInfoBrandsTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBrandsTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_content_container;
      FrameLayout userInfoContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContentContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_cooperate_creator_filter;
      TextView userInfoCooperateCreatorFilter = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCooperateCreatorFilter == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_info_cooperate_error_start;
      ImageView userInfoCooperateErrorStart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCooperateErrorStart == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_info_cooperate_error_state;
      LinearLayout userInfoCooperateErrorState = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCooperateErrorState == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_info_cooperate_error_state_text;
      TextView userInfoCooperateErrorStateText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCooperateErrorStateText == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_info_empty_state;
      EmptyActionCardView userInfoEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (userInfoEmptyState == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_info_error_state;
      FrameLayout userInfoErrorState = ViewBindings.findChildViewById(rootView, id);
      if (userInfoErrorState == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_info_error_state_text;
      TextView userInfoErrorStateText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoErrorStateText == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_order_title;
      TextView userInfoOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoOrderTitle == null) {
        break missingId;
      }

      // These two ids use camelCase resource names, unlike most others here. The lookup goes
      // through the constant, so the naming style has no effect on behaviour.
      id = ResourceIds.Id.userInfoRefreshLayout;
      MagicRefreshLayout userInfoRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfoRefreshView;
      CanForbidRecyclerView userInfoRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoRefreshView == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_role_layout;
      FrameLayout userInfoRoleLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoRoleLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_role_title;
      TextView userInfoRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoRoleTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_role_title_vip;
      ImageView userInfoRoleTitleVip = ViewBindings.findChildViewById(rootView, id);
      if (userInfoRoleTitleVip == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_search;
      ImageView userInfoSearch = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSearch == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_type_container;
      LinearLayout userInfoTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTypeContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.userInfo_type_scroll;
      HorizontalScrollView userInfoTypeScroll = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTypeScroll == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_bookmark_subscribed_pre_divider;
      View userinfoBookmarkSubscribedPreDivider = ViewBindings.findChildViewById(rootView, id);
      if (userinfoBookmarkSubscribedPreDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_bookmark_subscribed_title;
      TextView userinfoBookmarkSubscribedTitle = ViewBindings.findChildViewById(rootView, id);
      if (userinfoBookmarkSubscribedTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_in_bookmark_pre_divider;
      View userinfoInBookmarkPreDivider = ViewBindings.findChildViewById(rootView, id);
      if (userinfoInBookmarkPreDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_in_bookmark_title;
      TextView userinfoInBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (userinfoInBookmarkTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_like_canvas_divider;
      View userinfoLikeCanvasDivider = ViewBindings.findChildViewById(rootView, id);
      if (userinfoLikeCanvasDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_like_canvas_title;
      TextView userinfoLikeCanvasTitle = ViewBindings.findChildViewById(rootView, id);
      if (userinfoLikeCanvasTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_like_media_divider;
      View userinfoLikeMediaDivider = ViewBindings.findChildViewById(rootView, id);
      if (userinfoLikeMediaDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_like_media_title;
      TextView userinfoLikeMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (userinfoLikeMediaTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_muse_article_pre_divider;
      View userinfoMuseArticlePreDivider = ViewBindings.findChildViewById(rootView, id);
      if (userinfoMuseArticlePreDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.userinfo_muse_article_title;
      TextView userinfoMuseArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (userinfoMuseArticleTitle == null) {
        break missingId;
      }

      // This is the final required view. Once its check passes, every local in the block is
      // non-null and construction can proceed.
      id = ResourceIds.Id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      // The root cast runs only after all forty-seven children are found. A layout whose root is
      // not a ConstraintLayout therefore fails with ClassCastException here, not with the
      // missing-view error below.
      return new FragmentBaseUserinfoBinding((ConstraintLayout) rootView, awardEmpty,
          cooperateBrandEmpty, cooperateBrandGuestEmpty, cooperateCommentEmpty,
          cooperateCommentGuestEmpty, cooperateCreatorEmpty, cooperateCreatorGuestEmpty,
          searchSearchBtn, stateLayout, userDetailArticleTabEmpty, userInfoArticlePublicTypeTitle,
          userInfoArticleSwitchContainer, userInfoBadgeTitle, userInfoBookmarkCreate,
          userInfoBookmarkCreatePreDivider, userInfoBookmarkCreateTitle,
          userInfoBookmarkSwitchContainer, userInfoBookmarkSwitchTitleContainer,
          userInfoBookmarkSwitchTitleScroll, userInfoBrandsTitle, userInfoContentContainer,
          userInfoCooperateCreatorFilter, userInfoCooperateErrorStart, userInfoCooperateErrorState,
          userInfoCooperateErrorStateText, userInfoEmptyState, userInfoErrorState,
          userInfoErrorStateText, userInfoOrderTitle, userInfoRefreshLayout, userInfoRefreshView,
          userInfoRoleLayout, userInfoRoleTitle, userInfoRoleTitleVip, userInfoSearch,
          userInfoTypeContainer, userInfoTypeScroll, userinfoBookmarkSubscribedPreDivider,
          userinfoBookmarkSubscribedTitle, userinfoInBookmarkPreDivider, userinfoInBookmarkTitle,
          userinfoLikeCanvasDivider, userinfoLikeCanvasTitle, userinfoLikeMediaDivider,
          userinfoLikeMediaTitle, userinfoMuseArticlePreDivider, userinfoMuseArticleTitle,
          videoDetailShareLayout);
    }
    // Reached only through a break. getResourceName expands id into its full package:type/entry
    // name for the message, and it throws Resources.NotFoundException itself if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so no caller ever receives a binding with a
    // null field. Ids after the missing one are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
