/*
 * Connects a user-profile screen's layout to an activity: the constructor finds each required view
 * by resource id, stores it in a field of the target activity, and attaches debounced click
 * listeners that call the activity's handler methods. Each view that gets a listener is also kept
 * in a private field of this binding, so that unbind() can detach every listener it added.
 * unbind() reverses the work in order: it clears the target's view fields, then the listeners and
 * the kept views, and then lets the base binding release its own state. Calling unbind() a second
 * time throws.
 */
package com.bralalix.newstudios.userinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public class UserInfoActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  /**
   * The activity being bound; set by the constructor and nulled by the first unbind(), which is
   * how a repeated unbind() is detected.
   */
  private UserInfoActivity target;

  /**
   * Views that received a click listener from this binding, one field per listener (twenty in
   * all). They are kept here because several of them, such as the bottom contact buttons and the
   * three label texts, are not stored on the activity, yet unbind() must still reach them to
   * remove their listeners.
   */
  private View avatarClickView;
  private View popularityCountView;
  private View fansCountView;
  private View focusCountView;
  private View personalMessageView;
  private View quickPersonalMessageView;
  private View imBlackListIconView;
  private View editCoverView;
  private View editProfileView;
  private View backView;
  private View shareView;
  private View promoteView;
  private View backgroundView;
  private View errorLayoutView;
  private View lightningView;
  private View bottomContactImView;
  private View bottomContactPhoneView;
  private View popularityTextView;
  private View fansTextView;
  private View focusedTextView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so this overload only finds the ids once
    // the activity's content view has been set; if a required id is absent, the lookup throws
    // rather than leaving a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    // The language requires the base binding to run first, so any views it binds are in place
    // before the fields below are filled.
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType call looks the id up under source and casts to the given class;
    // a missing view or a wrong type throws IllegalStateException whose message includes the
    // quoted description, such as "field 'mTabbarLayout'".
    target.mTabbarLayout = Utils.findRequiredViewAsType(source, R.id.userinfo_tabbar_layout_parent, "field 'mTabbarLayout'", ViewGroup.class);
    target.mUserInfoTabLayout = Utils.findRequiredViewAsType(source, R.id.user_info_tab_layout, "field 'mUserInfoTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.userinfo_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.userinfo_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // Views that are both stored and clicked are found once with findRequiredView, then cast
    // separately with castView, so the same instance becomes both the activity field and the kept
    // listener view.
    View avatar = Utils.findRequiredView(source, R.id.userinfo_avatar, "field 'avatar' and method 'avatarClick'");
    target.avatar = Utils.castView(avatar, R.id.userinfo_avatar, "field 'avatar'", AvatarWithVView.class);
    avatarClickView = avatar;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click has
    // not yet been released on the main thread, so a fast double tap on the avatar produces one
    // avatarClick() call.
    avatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarClick();
      }
    });
    // The two badge views are stored as plain View, so only the lookup can fail here, not a cast.
    target.avatarCreatorV = Utils.findRequiredView(source, R.id.animation_creator_v, "field 'avatarCreatorV'");
    target.avatarOrganizationV = Utils.findRequiredView(source, R.id.animation_organization_v, "field 'avatarOrganizationV'");
    target.nicknameTextView = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname, "field 'nicknameTextView'", NSCustomNameView.class);
    target.realNameTextView = Utils.findRequiredViewAsType(source, R.id.userinfo_real_name, "field 'realNameTextView'", TextView.class);
    target.creatorVerifyTextView = Utils.findRequiredViewAsType(source, R.id.userinfo_creator_verify, "field 'creatorVerifyTextView'", TextView.class);
    target.stockCreatorVerifyTextView = Utils.findRequiredViewAsType(source, R.id.userinfo_stock_creator_verify, "field 'stockCreatorVerifyTextView'", TextView.class);
    target.eduVerifyTextView = Utils.findRequiredViewAsType(source, R.id.userinfo_edu_verify, "field 'eduVerifyTextView'", TextView.class);
    target.sharedCreatorVerifyTextView = Utils.findRequiredViewAsType(source, R.id.shared_userinfo_creator_verify, "field 'sharedCreatorVerifyTextView'", TextView.class);
    target.sharedStockCreatorVerifyTextView = Utils.findRequiredViewAsType(source, R.id.shared_userinfo_stock_creator_verify, "field 'sharedStockCreatorVerifyTextView'", TextView.class);
    target.sharedEduVerifyTextView = Utils.findRequiredViewAsType(source, R.id.shared_userinfo_edu_verify, "field 'sharedEduVerifyTextView'", TextView.class);
    target.creatorBadgeContainer = Utils.findRequiredView(source, R.id.userinfo_creator_badge, "field 'creatorBadgeContainer'");
    target.creatorBadgeDescription = Utils.findRequiredViewAsType(source, R.id.badge_description, "field 'creatorBadgeDescription'", TextView.class);
    target.creatorBadgeDot = Utils.findRequiredViewAsType(source, R.id.badge_dot, "field 'creatorBadgeDot'", ImageView.class);
    target.personalized = Utils.findRequiredViewAsType(source, R.id.userinfo_personalized_sign, "field 'personalized'", TextView.class);
    // The popularity count is one of three views that all call onPopularityClick(); the lightning
    // view and the popularity label further down are the other two, so a change to that handler
    // affects all three.
    View popularityCount = Utils.findRequiredView(source, R.id.userinfo_popularity_count, "field 'popularityCount' and method 'onPopularityClick'");
    target.popularityCount = Utils.castView(popularityCount, R.id.userinfo_popularity_count, "field 'popularityCount'", TextView.class);
    popularityCountView = popularityCount;
    popularityCount.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopularityClick();
      }
    });
    // Follower list clicks come from both the fans count here and the fans label bound near the
    // end; followee list clicks are paired the same way through the focus count and the focused
    // label.
    View fansCount = Utils.findRequiredView(source, R.id.userinfo_fans_count, "field 'fansCount' and method 'onFollowerListClick'");
    target.fansCount = Utils.castView(fansCount, R.id.userinfo_fans_count, "field 'fansCount'", TextView.class);
    fansCountView = fansCount;
    fansCount.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerListClick();
      }
    });
    View focusCount = Utils.findRequiredView(source, R.id.userinfo_focused_count, "field 'focusCount' and method 'onFolloweeListClick'");
    target.focusCount = Utils.castView(focusCount, R.id.userinfo_focused_count, "field 'focusCount'", TextView.class);
    focusCountView = focusCount;
    focusCount.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFolloweeListClick();
      }
    });
    target.occupationAndAddress = Utils.findRequiredViewAsType(source, R.id.userinfo_occupation_address, "field 'occupationAndAddress'", TextView.class);
    // Three views (personalMessage, quickPersonalMessage and imBlackListIcon) share startChat.
    // Unlike most handlers, it receives the clicked view p0, so the activity can tell which of the
    // three started the chat.
    View personalMessage = Utils.findRequiredView(source, R.id.userinfo_personal_message, "field 'personalMessage' and method 'startChat'");
    target.personalMessage = personalMessage;
    personalMessageView = personalMessage;
    personalMessage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChat(p0);
      }
    });
    View quickPersonalMessage = Utils.findRequiredView(source, R.id.userinfo_quick_personal_message, "field 'quickPersonalMessage' and method 'startChat'");
    target.quickPersonalMessage = quickPersonalMessage;
    quickPersonalMessageView = quickPersonalMessage;
    quickPersonalMessage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChat(p0);
      }
    });
    // Unlike the two message views above, the blacklist entry is cast to TextView before being
    // stored, so a layout that puts a different widget under this id fails at bind time.
    View imBlackListIcon = Utils.findRequiredView(source, R.id.userinfo_blacklist_personal_message, "field 'imBlackListIcon' and method 'startChat'");
    target.imBlackListIcon = Utils.castView(imBlackListIcon, R.id.userinfo_blacklist_personal_message, "field 'imBlackListIcon'", TextView.class);
    imBlackListIconView = imBlackListIcon;
    imBlackListIcon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChat(p0);
      }
    });
    // The edit-cover and edit-profile views are stored as plain View and each has its own handler
    // that takes no arguments.
    View editCover = Utils.findRequiredView(source, R.id.userinfo_personal_edit_cover, "field 'mEditCoverView' and method 'onUserCoverClick'");
    target.mEditCoverView = editCover;
    editCoverView = editCover;
    editCover.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserCoverClick();
      }
    });
    View editProfile = Utils.findRequiredView(source, R.id.userinfo_personal_edit_profile, "field 'mEditProfileView' and method 'onUserProfileClick'");
    target.mEditProfileView = editProfile;
    editProfileView = editProfile;
    editProfile.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserProfileClick();
      }
    });
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.userinfo_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.userinfo_toolbar, "field 'toolbar'", Toolbar.class);
    // The toolbar's back and share icons must be ImageViews in the layout; each click reaches
    // back() or share() on the activity.
    View back = Utils.findRequiredView(source, R.id.userinfo_back, "field 'toolbarBack' and method 'back'");
    target.toolbarBack = Utils.castView(back, R.id.userinfo_back, "field 'toolbarBack'", ImageView.class);
    backView = back;
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    View share = Utils.findRequiredView(source, R.id.userinfo_share, "field 'toolbarShare' and method 'share'");
    target.toolbarShare = Utils.castView(share, R.id.userinfo_share, "field 'toolbarShare'", ImageView.class);
    shareView = share;
    share.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // The right-hand toolbar icon and the title text are stored without click handling here, so
    // any listener on them has to be attached by the activity itself.
    target.toolbarRightIcon = Utils.findRequiredViewAsType(source, R.id.title_right_image_view, "field 'toolbarRightIcon'", ImageView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.userinfo_title_text, "field 'toolbarText'", TextView.class);
    // The promote entry has to be a TextView; its companion dot, bound next, gets no listener.
    View promote = Utils.findRequiredView(source, R.id.promote, "field 'toolbarPromote' and method 'promote'");
    target.toolbarPromote = Utils.castView(promote, R.id.promote, "field 'toolbarPromote'", TextView.class);
    promoteView = promote;
    promote.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promote();
      }
    });
    target.toolbarPromoteDot = Utils.findRequiredViewAsType(source, R.id.promote_dot, "field 'toolbarPromoteDot'", TextView.class);
    // The share views are looked up like the other views, so they must all be present in the
    // layout even though nothing here attaches a listener to them.
    target.shareLayout = Utils.findRequiredView(source, R.id.userinfo_share_layout, "field 'shareLayout'");
    target.shareBg = Utils.findRequiredViewAsType(source, R.id.userinfo_background_imageview, "field 'shareBg'", ImageView.class);
    target.shareAvatar = Utils.findRequiredViewAsType(source, R.id.userinfo_share_avatar, "field 'shareAvatar'", ImageView.class);
    target.shareLevel = Utils.findRequiredViewAsType(source, R.id.userinfo_share_level, "field 'shareLevel'", ImageView.class);
    target.shareNickname = Utils.findRequiredViewAsType(source, R.id.userinfo_share_nickname, "field 'shareNickname'", TextView.class);
    target.shareOccupationAndAddress = Utils.findRequiredViewAsType(source, R.id.userinfo_share_occupation_address, "field 'shareOccupationAndAddress'", TextView.class);
    target.sharePersonalized = Utils.findRequiredViewAsType(source, R.id.userinfo_share_personalized_sign, "field 'sharePersonalized'", TextView.class);
    target.shareQrCode = Utils.findRequiredViewAsType(source, R.id.userinfo_share_qr_code, "field 'shareQrCode'", ImageView.class);
    // The background image is bound separately from the share background shareBg; only this one
    // responds to clicks, through onBackgroundViewClick().
    View background = Utils.findRequiredView(source, R.id.userinfo_image, "field 'mBackgroundView' and method 'onBackgroundViewClick'");
    target.mBackgroundView = Utils.castView(background, R.id.userinfo_image, "field 'mBackgroundView'", ImageView.class);
    backgroundView = background;
    background.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundViewClick();
      }
    });
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.userinfo_personal_follow, "field 'mFollowButton'", FollowButton.class);
    // The user-state, error and loading layouts are all required; only the error layout is
    // clickable, and it routes to onRetryClick().
    target.mUserStateLayout = Utils.findRequiredView(source, R.id.userinfo_state_layout, "field 'mUserStateLayout'");
    View errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorStateLayout' and method 'onRetryClick'");
    target.mErrorStateLayout = errorLayout;
    errorLayoutView = errorLayout;
    errorLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.mLoadingStateLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingStateLayout'");
    target.mBottomContactLayout = Utils.findRequiredView(source, R.id.bottom_contact_container, "field 'mBottomContactLayout'");
    // The lightning view is stored as plain View and is the second of the three routes into
    // onPopularityClick().
    View lightning = Utils.findRequiredView(source, R.id.lightning, "field 'mLightning' and method 'onPopularityClick'");
    target.mLightning = lightning;
    lightningView = lightning;
    lightning.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopularityClick();
      }
    });
    target.oneContactView = Utils.findRequiredView(source, R.id.user_info_one_contact, "field 'oneContactView'");
    // From here on, the views have no field on the activity: the reused local variable view
    // carries each one only long enough to attach its listener and keep it in this binding for
    // unbind().
    View view = Utils.findRequiredView(source, R.id.bottom_contact_im, "method 'onContactIMClick'");
    bottomContactImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onContactIMClick receives the clicked view, while the phone handler below takes no
        // arguments.
        target.onContactIMClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_contact_phone, "method 'onContactPhoneClick'");
    bottomContactPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactPhoneClick();
      }
    });
    // The popularity label is the third route into onPopularityClick(), so tapping either the
    // number or its caption behaves the same.
    view = Utils.findRequiredView(source, R.id.userinfo_popularity_text, "method 'onPopularityClick'");
    popularityTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopularityClick();
      }
    });
    // The fans label mirrors the fans count and calls onFollowerListClick() as well.
    view = Utils.findRequiredView(source, R.id.userinfo_fans_text, "method 'onFollowerListClick'");
    fansTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerListClick();
      }
    });
    // The focused label mirrors the focus count and calls onFolloweeListClick() as well.
    view = Utils.findRequiredView(source, R.id.userinfo_focused_text, "method 'onFolloweeListClick'");
    focusedTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFolloweeListClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable so the field can be nulled at once while the views
    // are still cleared through the local.
    UserInfoActivity target = this.target;
    // A second unbind() finds target already null and throws; a caller that may unbind more than
    // once has to guard against it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the field before clearing the views means that, if a later step throws, this binding
    // already counts as unbound and will not be cleared again.
    this.target = null;

    // These assignments mirror the constructor's field assignments one for one, so the activity
    // holds no view references after unbinding; a field added to the constructor needs a matching
    // line here.
    target.mTabbarLayout = null;
    target.mUserInfoTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.avatar = null;
    target.avatarCreatorV = null;
    target.avatarOrganizationV = null;
    target.nicknameTextView = null;
    target.realNameTextView = null;
    target.creatorVerifyTextView = null;
    target.stockCreatorVerifyTextView = null;
    target.eduVerifyTextView = null;
    target.sharedCreatorVerifyTextView = null;
    target.sharedStockCreatorVerifyTextView = null;
    target.sharedEduVerifyTextView = null;
    target.creatorBadgeContainer = null;
    target.creatorBadgeDescription = null;
    target.creatorBadgeDot = null;
    target.personalized = null;
    target.popularityCount = null;
    target.fansCount = null;
    target.focusCount = null;
    target.occupationAndAddress = null;
    target.personalMessage = null;
    target.quickPersonalMessage = null;
    target.imBlackListIcon = null;
    target.mEditCoverView = null;
    target.mEditProfileView = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.toolbarBack = null;
    target.toolbarShare = null;
    target.toolbarRightIcon = null;
    target.toolbarText = null;
    target.toolbarPromote = null;
    target.toolbarPromoteDot = null;
    target.shareLayout = null;
    target.shareBg = null;
    target.shareAvatar = null;
    target.shareLevel = null;
    target.shareNickname = null;
    target.shareOccupationAndAddress = null;
    target.sharePersonalized = null;
    target.shareQrCode = null;
    target.mBackgroundView = null;
    target.mFollowButton = null;
    target.mUserStateLayout = null;
    target.mErrorStateLayout = null;
    target.mLoadingStateLayout = null;
    target.mBottomContactLayout = null;
    target.mLightning = null;
    target.oneContactView = null;

    // Each kept view has its listener set to null before the reference is dropped. The debounced
    // listeners are anonymous inner classes that capture target, so a view that outlived unbind()
    // would otherwise still reach the activity.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    popularityCountView.setOnClickListener(null);
    popularityCountView = null;
    fansCountView.setOnClickListener(null);
    fansCountView = null;
    focusCountView.setOnClickListener(null);
    focusCountView = null;
    personalMessageView.setOnClickListener(null);
    personalMessageView = null;
    quickPersonalMessageView.setOnClickListener(null);
    quickPersonalMessageView = null;
    imBlackListIconView.setOnClickListener(null);
    imBlackListIconView = null;
    editCoverView.setOnClickListener(null);
    editCoverView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    promoteView.setOnClickListener(null);
    promoteView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    lightningView.setOnClickListener(null);
    lightningView = null;
    bottomContactImView.setOnClickListener(null);
    bottomContactImView = null;
    bottomContactPhoneView.setOnClickListener(null);
    bottomContactPhoneView = null;
    popularityTextView.setOnClickListener(null);
    popularityTextView = null;
    fansTextView.setOnClickListener(null);
    fansTextView = null;
    focusedTextView.setOnClickListener(null);
    focusedTextView = null;

    // The base binding is released last, in the reverse of the constructor, where it was bound
    // first.
    super.unbind();
  }
}
