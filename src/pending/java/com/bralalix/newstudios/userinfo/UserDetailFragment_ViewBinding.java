/*
 * Binds the profile header, toolbar, count, contact and state views of a user-detail fragment into
 * its fields, and routes taps on eighteen views to the fragment's handler methods. The constructor
 * performs every lookup against one root view. Each clickable view is kept in its own field of
 * this class so that unbind can remove the listeners after nulling the fragment's fields. Several
 * handlers are shared: the chat handler serves three views, and the popularity, follower, followee
 * and like/collect handlers each serve both a count view and a text view.
 */
package com.bralalix.newstudios.userinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

/**
 * Holds the fragment until unbind plus one reference per clickable view. These exist only to
 * detach listeners later.
 */
public class UserDetailFragment_ViewBinding implements Unbinder {
  private UserDetailFragment target;

  /**
   * Each of these ClickView fields is set exactly once by the constructor and nulled by unbind.
   * Some point at views the fragment also has a field for, and several have no fragment field at
   * all.
   */
  private View avatarClickView;

  private View popularityCountClickView;

  private View fansCountClickView;

  private View likeCollectCountClickView;

  private View focusCountClickView;

  private View personalMessageClickView;

  private View quickPersonalMessageClickView;

  private View imBlackListIconClickView;

  private View editProfileClickView;

  private View shareClickView;

  private View promoteClickView;

  private View errorLayoutClickView;

  private View popularityTextClickView;

  private View contactImClickView;

  private View contactPhoneClickView;

  private View fansTextClickView;

  private View focusedTextClickView;

  private View likeCollectTextClickView;

  /**
   * Must run on the main thread with the complete layout in source. Any missing id or wrong view
   * class throws IllegalStateException at that lookup, leaving earlier fields assigned and later
   * ones untouched.
   */
  @UiThread
  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    this.target = target;

    target.tabBarParent = Utils.findRequiredViewAsType(source, R.id.userinfo_tabbar_layout_parent, "field 'mTabbarLayout'", ViewGroup.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.userinfo_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // The local variable is reused for every clickable view below. That is safe only because each
    // value is copied into its own field before the next lookup overwrites it.
    View View = Utils.findRequiredView(source, R.id.userinfo_avatar, "field 'avatar' and method 'avatarClick'");
    // castView reuses the view already found instead of searching again. It fails if that view is
    // not an AvatarWithVView.
    target.avatar = Utils.castView(View, R.id.userinfo_avatar, "field 'avatar'", AvatarWithVView.class);
    avatarClickView = View;
    // Every listener captures the constructor's target parameter. These calls therefore keep
    // reaching the fragment until unbind removes the listeners, whatever this.target holds.
    // Butterknife's debouncing also makes a tap on one bound view ignored while another tap is
    // still being handled.
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.avatarClick();
      }
    });
    target.creatorVIcon = Utils.findRequiredView(source, R.id.animation_creator_v, "field 'avatarCreatorV'");
    target.organizationVIcon = Utils.findRequiredView(source, R.id.animation_organization_v, "field 'avatarOrganizationV'");
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname, "field 'nicknameTextView'", NSCustomNameView.class);
    target.realNameText = Utils.findRequiredViewAsType(source, R.id.userinfo_real_name, "field 'realNameTextView'", TextView.class);
    target.creatorVerifyTag = Utils.findRequiredViewAsType(source, R.id.userinfo_creator_verify, "field 'creatorVerifyTextView'", TextView.class);
    target.stockCreatorVerifyTag = Utils.findRequiredViewAsType(source, R.id.userinfo_stock_creator_verify, "field 'stockCreatorVerifyTextView'", TextView.class);
    target.eduVerifyTag = Utils.findRequiredViewAsType(source, R.id.userinfo_edu_verify, "field 'eduVerifyTextView'", TextView.class);
    target.sharedCreatorVerifyText = Utils.findRequiredViewAsType(source, R.id.shared_userinfo_creator_verify, "field 'sharedCreatorVerifyTextView'", TextView.class);
    target.sharedStockVerifyText = Utils.findRequiredViewAsType(source, R.id.shared_userinfo_stock_creator_verify, "field 'sharedStockCreatorVerifyTextView'", TextView.class);
    target.sharedEduText = Utils.findRequiredViewAsType(source, R.id.shared_userinfo_edu_verify, "field 'sharedEduVerifyTextView'", TextView.class);
    target.badgeDescription = Utils.findRequiredViewAsType(source, R.id.badge_description, "field 'creatorBadgeDescription'", TextView.class);
    target.personalSignText = Utils.findRequiredViewAsType(source, R.id.userinfo_personalized_sign, "field 'personalized'", TextView.class);
    // The count view and, further down, the popularity text view both call onPopularityClick, so
    // either tap behaves the same.
    View = Utils.findRequiredView(source, R.id.userinfo_popularity_count, "field 'popularityCount' and method 'onPopularityClick'");
    target.popularityCountText = Utils.castView(View, R.id.userinfo_popularity_count, "field 'popularityCount'", TextView.class);
    popularityCountClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPopularityClick();
      }
    });
    // Shares onFollowerListClick with the fans text view bound near the end.
    View = Utils.findRequiredView(source, R.id.userinfo_fans_count, "field 'fansCount' and method 'onFollowerListClick'");
    target.fansCountText = Utils.castView(View, R.id.userinfo_fans_count, "field 'fansCount'", TextView.class);
    fansCountClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowerListClick();
      }
    });
    // Shares onLikeAndCollectClick with the like/collect text view bound last.
    View = Utils.findRequiredView(source, R.id.userinfo_like_collect_count, "field 'likeCollectCount' and method 'onLikeAndCollectClick'");
    target.likeCollectCountText = Utils.castView(View, R.id.userinfo_like_collect_count, "field 'likeCollectCount'", TextView.class);
    likeCollectCountClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLikeAndCollectClick();
      }
    });
    // Shares onFolloweeListClick with the focused text view bound later.
    View = Utils.findRequiredView(source, R.id.userinfo_focused_count, "field 'focusCount' and method 'onFolloweeListClick'");
    target.focusedCountText = Utils.castView(View, R.id.userinfo_focused_count, "field 'focusCount'", TextView.class);
    focusCountClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFolloweeListClick();
      }
    });
    target.occupationText = Utils.findRequiredViewAsType(source, R.id.userinfo_top_occupation, "field 'topOccupationView'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.userinfo_top_address, "field 'topAddressView'", TextView.class);
    target.addressExplainView = Utils.findRequiredView(source, R.id.userinfo_top_address_explain, "field 'topAddressExplainView'");
    // The tapped view is passed through so startChat can tell this entry point from the
    // quick-message and blacklist views that call it too.
    View = Utils.findRequiredView(source, R.id.userinfo_personal_message, "field 'personalMessage' and method 'startChat'");
    target.personalMessage = View;
    personalMessageClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startChat(clickedView);
      }
    });
    // Same handler as the personal-message view; only the clickedView argument differs.
    View = Utils.findRequiredView(source, R.id.userinfo_quick_personal_message, "field 'quickPersonalMessage' and method 'startChat'");
    target.quickPersonalMessage = View;
    quickPersonalMessageClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startChat(clickedView);
      }
    });
    // Third view routed to startChat. Unlike the other two, it must also be a TextView because the
    // fragment field is typed that way.
    View = Utils.findRequiredView(source, R.id.userinfo_blacklist_personal_message, "field 'imBlackListIcon' and method 'startChat'");
    target.imBlackListIcon = Utils.castView(View, R.id.userinfo_blacklist_personal_message, "field 'imBlackListIcon'", TextView.class);
    imBlackListIconClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startChat(clickedView);
      }
    });
    // Stored as a plain View, so no cast check is made here.
    View = Utils.findRequiredView(source, R.id.userinfo_personal_edit_profile, "field 'mEditProfileView' and method 'onUserProfileClick'");
    target.mEditProfileView = View;
    editProfileClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserProfileClick();
      }
    });
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.userinfo_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.userinfo_toolbar, "field 'toolbar'", Toolbar.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.userinfo_back, "field 'toolbarBack'", ImageView.class);
    // The share button needs both an ImageView field and a handler, hence the cast after the
    // single lookup.
    View = Utils.findRequiredView(source, R.id.userinfo_share, "field 'toolbarShare' and method 'share'");
    target.shareButton = Utils.castView(View, R.id.userinfo_share, "field 'toolbarShare'", ImageView.class);
    shareClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share();
      }
    });
    target.scanButton = Utils.findRequiredViewAsType(source, R.id.userinfo_scan, "field 'toolbarScan'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.userinfo_title_text, "field 'toolbarText'", TextView.class);
    // Tapping the promote text calls promote. The promote dot bound next has no listener.
    View = Utils.findRequiredView(source, R.id.promote, "field 'toolbarPromote' and method 'promote'");
    target.promoteText = Utils.castView(View, R.id.promote, "field 'toolbarPromote'", TextView.class);
    promoteClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.promote();
      }
    });
    target.promoteDot = Utils.findRequiredViewAsType(source, R.id.promote_dot, "field 'toolbarPromoteDot'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.userinfo_personal_follow, "field 'mFollowButton'", FollowButton.class);
    target.stateLayout = Utils.findRequiredView(source, R.id.userinfo_state_layout, "field 'mUserStateLayout'");
    // Taps anywhere on the error layout call onRetryClick. The loading layout bound after it is
    // display-only.
    View = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorStateLayout' and method 'onRetryClick'");
    target.mErrorStateLayout = View;
    errorLayoutClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick();
      }
    });
    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingStateLayout'");
    target.bottomContactContainer = Utils.findRequiredView(source, R.id.bottom_contact_container, "field 'mBottomContactLayout'");
    target.oneContactView = Utils.findRequiredView(source, R.id.user_info_one_contact, "field 'oneContactView'");
    // Second entry to onPopularityClick, so both the number and its label respond.
    View = Utils.findRequiredView(source, R.id.userinfo_popularity_text, "field 'popularityTextView' and method 'onPopularityClick'");
    target.popularityText = Utils.castView(View, R.id.userinfo_popularity_text, "field 'popularityTextView'", TextView.class);
    popularityTextClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPopularityClick();
      }
    });
    target.creatorContainer = Utils.findRequiredView(source, R.id.userinfo_creator_container, "field 'creatorContainer'");
    target.topContentContainer = Utils.findRequiredView(source, R.id.userinfo_top_content_container, "field 'topContentContainer'");
    target.countContainer = Utils.findRequiredView(source, R.id.user_info_count_container, "field 'userCountContainer'");
    target.uidText = Utils.findRequiredViewAsType(source, R.id.user_detail_uid, "field 'userUidTextView'", TextView.class);
    target.uidIcon = Utils.findRequiredView(source, R.id.user_detail_uid_icon, "field 'userUidIconView'");
    // Bound only for its handler: the fragment gets no field for this view, and contactImClickView
    // is the only reference kept.
    View = Utils.findRequiredView(source, R.id.bottom_contact_im, "method 'onContactIMClick'");
    contactImClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactIMClick(clickedView);
      }
    });
    // Also handler-only. Unlike the IM contact, onContactPhoneClick receives no view argument.
    View = Utils.findRequiredView(source, R.id.bottom_contact_phone, "method 'onContactPhoneClick'");
    contactPhoneClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactPhoneClick();
      }
    });
    // Handler-only label that mirrors the fans count view's handler.
    View = Utils.findRequiredView(source, R.id.userinfo_fans_text, "method 'onFollowerListClick'");
    fansTextClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowerListClick();
      }
    });
    // Handler-only label that mirrors the focused count view's handler.
    View = Utils.findRequiredView(source, R.id.userinfo_focused_text, "method 'onFolloweeListClick'");
    focusedTextClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFolloweeListClick();
      }
    });
    // Handler-only label that mirrors the like/collect count view's handler.
    View = Utils.findRequiredView(source, R.id.userinfo_like_collect_text, "method 'onLikeAndCollectClick'");
    likeCollectTextClickView = View;
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLikeAndCollectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailFragment target = this.target;
    // Throws on a second call, since this.target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure in the steps below still makes any retry report bindings already
    // cleared.
    this.target = null;

    // Nulls every view field the constructor assigned. The handler-only views have no fragment
    // field, so nothing is cleared for them here.
    target.tabBarParent = null;
    target.appBar = null;
    target.avatar = null;
    target.creatorVIcon = null;
    target.organizationVIcon = null;
    target.nicknameView = null;
    target.realNameText = null;
    target.creatorVerifyTag = null;
    target.stockCreatorVerifyTag = null;
    target.eduVerifyTag = null;
    target.sharedCreatorVerifyText = null;
    target.sharedStockVerifyText = null;
    target.sharedEduText = null;
    target.badgeDescription = null;
    target.personalSignText = null;
    target.popularityCountText = null;
    target.fansCountText = null;
    target.likeCollectCountText = null;
    target.focusedCountText = null;
    target.occupationText = null;
    target.addressText = null;
    target.addressExplainView = null;
    target.personalMessage = null;
    target.quickPersonalMessage = null;
    target.imBlackListIcon = null;
    target.mEditProfileView = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.backButton = null;
    target.shareButton = null;
    target.scanButton = null;
    target.titleText = null;
    target.promoteText = null;
    target.promoteDot = null;
    target.followButton = null;
    target.stateLayout = null;
    target.mErrorStateLayout = null;
    target.loadingLayout = null;
    target.bottomContactContainer = null;
    target.oneContactView = null;
    target.popularityText = null;
    target.creatorContainer = null;
    target.topContentContainer = null;
    target.countContainer = null;
    target.uidText = null;
    target.uidIcon = null;

    // Each of the eighteen listeners is removed and its reference dropped. Without this, views
    // still attached to a window would keep the fragment reachable and could invoke its handlers
    // after unbind.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    popularityCountClickView.setOnClickListener(null);
    popularityCountClickView = null;
    fansCountClickView.setOnClickListener(null);
    fansCountClickView = null;
    likeCollectCountClickView.setOnClickListener(null);
    likeCollectCountClickView = null;
    focusCountClickView.setOnClickListener(null);
    focusCountClickView = null;
    personalMessageClickView.setOnClickListener(null);
    personalMessageClickView = null;
    quickPersonalMessageClickView.setOnClickListener(null);
    quickPersonalMessageClickView = null;
    imBlackListIconClickView.setOnClickListener(null);
    imBlackListIconClickView = null;
    editProfileClickView.setOnClickListener(null);
    editProfileClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    promoteClickView.setOnClickListener(null);
    promoteClickView = null;
    errorLayoutClickView.setOnClickListener(null);
    errorLayoutClickView = null;
    popularityTextClickView.setOnClickListener(null);
    popularityTextClickView = null;
    contactImClickView.setOnClickListener(null);
    contactImClickView = null;
    contactPhoneClickView.setOnClickListener(null);
    contactPhoneClickView = null;
    fansTextClickView.setOnClickListener(null);
    fansTextClickView = null;
    focusedTextClickView.setOnClickListener(null);
    focusedTextClickView = null;
    likeCollectTextClickView.setOnClickListener(null);
    likeCollectTextClickView = null;
  }
}
