/*
 * Connects MeFragment to the views of its inflated layout. The constructor looks up each required
 * view by id, stores it in the matching fragment field, and gives the clickable ones debounced
 * listeners that call a fragment method. Every view that gets a listener is also kept in a private
 * field of this object, so that unbind can detach its listener later. unbind clears the fragment
 * fields and those listeners, and it may run only once for each binding.
 */
package com.bralalix.newstudios.main.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

/**
 * Holds the fragment only between construction and unbind. A null target marks bindings that have
 * already been cleared.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * The following 22 fields exist only so unbind can remove click listeners. They cover views that
   * are not stored in the fragment as well, such as the note, order and coupon entries.
   */
  private View loginAvatarView;

  private View loginDescriptionView;

  private View homePageView;

  private View avatarView;

  private View loginView;

  private View vipRenewalView;

  private View privateLayoutView;

  private View uploadPublicArticleView;

  private View uploadPrivateVideoView;

  private View uploadDraftBoxView;

  private View noteView;

  private View playHistoryView;

  private View followeeCountLayoutView;

  private View followerCountLayoutView;

  private View collectVideoCountLayoutView;

  private View orderView;

  private View couponView;

  private View courseView;

  private View vipCenterView;

  private View verifyView;

  private View promotionView;

  private View transportLayoutView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.mHeaderLayout = Utils.findRequiredView(source, R.id.me_header_layout, "field 'mHeaderLayout'");
    target.mLoginHeaderLayout = Utils.findRequiredView(source, R.id.me_header_login_layout, "field 'mLoginHeaderLayout'");
    target.mHeaderMessageDivider = Utils.findRequiredView(source, R.id.me_divider_header_message, "field 'mHeaderMessageDivider'");
    // Reused scratch variable: each clickable view is looked up, cast into its fragment field
    // where it has one, remembered in its own field and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.me_header_login_avatar, "field 'loginAvatar' and method 'startUserInfo'");
    target.loginAvatar = Utils.castView(view, R.id.me_header_login_avatar, "field 'loginAvatar'", AvatarWithVView.class);
    loginAvatarView = view;
    // DebouncingOnClickListener swallows further clicks until the main thread re-enables it, so a
    // fast double tap runs startUserInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUserInfo();
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.me_header_login_name, "field 'nickname'", CompoundDrawablesTextView.class);
    // The description text under the avatar opens the user info too, so the avatar and the
    // description share one target method.
    view = Utils.findRequiredView(source, R.id.me_header_login_description, "field 'mLoginDescriptionView' and method 'startUserInfo'");
    target.mLoginDescriptionView = Utils.castView(view, R.id.me_header_login_description, "field 'mLoginDescriptionView'", TextView.class);
    loginDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_header_login_user_page, "field 'homePage' and method 'startHomePage'");
    // Stored as a plain View, so no cast is needed.
    target.homePage = view;
    homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHomePage();
      }
    });
    target.mLoginFolloweeCountView = Utils.findRequiredViewAsType(source, R.id.me_header_login_followee_count, "field 'mLoginFolloweeCountView'", TextView.class);
    target.mLoginFollowerCountView = Utils.findRequiredViewAsType(source, R.id.me_header_login_follower_count, "field 'mLoginFollowerCountView'", TextView.class);
    target.mLoginCollectCountView = Utils.findRequiredViewAsType(source, R.id.me_header_login_collect_video_count, "field 'mLoginCollectCountView'", TextView.class);
    target.mLoginCollectRedDotView = Utils.findRequiredViewAsType(source, R.id.me_header_login_collect_video_count_red_dot, "field 'mLoginCollectRedDotView'", ImageView.class);
    target.mLoginHeaderBgView = Utils.findRequiredViewAsType(source, R.id.me_header_login_layout_bg, "field 'mLoginHeaderBgView'", ImageView.class);
    target.mVipTipsView = Utils.findRequiredView(source, R.id.me_vip_tips, "field 'mVipTipsView'");
    // The logged-out avatar and the login view both call startLogin, giving two tap targets for
    // the same action.
    view = Utils.findRequiredView(source, R.id.me_avatar, "field 'avatar' and method 'startLogin'");
    target.avatar = Utils.castView(view, R.id.me_avatar, "field 'avatar'", AvatarWithVView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_login, "field 'login' and method 'startLogin'");
    target.login = view;
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLogin();
      }
    });
    target.mVerifyView = Utils.findRequiredViewAsType(source, R.id.me_verify_status, "field 'mVerifyView'", TextView.class);
    // The renewal view is cast to TextView for the fragment and also remembered untyped for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.me_header_login_vip_renewal, "field 'mVipRenewalView' and method 'onVipRenewalClick'");
    target.mVipRenewalView = Utils.castView(view, R.id.me_header_login_vip_renewal, "field 'mVipRenewalView'", TextView.class);
    vipRenewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipRenewalClick();
      }
    });
    target.mVipValidDate = Utils.findRequiredViewAsType(source, R.id.me_header_login_vip_valid_date, "field 'mVipValidDate'", TextView.class);
    target.mVipCenterPlaySpeedView = Utils.findRequiredView(source, R.id.me_vip_center_play_speed, "field 'mVipCenterPlaySpeedView'");
    // Cast to ViewGroup, so this id must refer to a container in the layout; any other view type
    // makes castView throw.
    view = Utils.findRequiredView(source, R.id.me_private_layout, "field 'mMePrivateLayout' and method 'onStartPrivate'");
    target.mMePrivateLayout = Utils.castView(view, R.id.me_private_layout, "field 'mMePrivateLayout'", ViewGroup.class);
    privateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPrivate();
      }
    });
    target.mMePrivateTotal = Utils.findRequiredViewAsType(source, R.id.me_private_total, "field 'mMePrivateTotal'", TextView.class);
    target.mMeTransportListNum = Utils.findRequiredViewAsType(source, R.id.me_transport_list_num, "field 'mMeTransportListNum'", TextView.class);
    // The two upload entries stay plain Views, while the draft box below is cast to TextView.
    view = Utils.findRequiredView(source, R.id.me_upload_public_article_view, "field 'mMeUploadPublicArticle' and method 'uploadPublicArticle'");
    target.mMeUploadPublicArticle = view;
    uploadPublicArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPublicArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_upload_private_video_view, "field 'mMeUploadPrivateVideo' and method 'uploadPrivateVideo'");
    target.mMeUploadPrivateVideo = view;
    uploadPrivateVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPrivateVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_upload_draft_box, "field 'mMeUploadDraftBox' and method 'startUploadDraftBox'");
    target.mMeUploadDraftBox = Utils.castView(view, R.id.me_upload_draft_box, "field 'mMeUploadDraftBox'", TextView.class);
    uploadDraftBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUploadDraftBox();
      }
    });
    // From here on, bindings are click-only. The fragment receives no field for these views, so
    // the fields in this class are the only references kept.
    view = Utils.findRequiredView(source, R.id.me_note, "method 'onStartMyNote'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartMyNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_play_history, "method 'onStartMyHistory'");
    playHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartMyHistory();
      }
    });
    // The followee, follower and collected-video count layouts each open their own list. The count
    // TextViews inside them were bound earlier as separate fields.
    view = Utils.findRequiredView(source, R.id.me_header_login_followee_count_layout, "method 'onStartFolloweeList'");
    followeeCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartFolloweeList();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_header_login_follower_count_layout, "method 'onStartFollowerList'");
    followerCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartFollowerList();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_header_login_collect_video_count_layout, "method 'onStartCollectVideoList'");
    collectVideoCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCollectVideoList();
      }
    });
    // Order, coupon, course and VIP center entries each map one id to one fragment method with no
    // stored field.
    view = Utils.findRequiredView(source, R.id.me_order, "method 'startOrder'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_coupon, "method 'startCoupon'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_course, "method 'startCourse'");
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_vip_center, "method 'startVipCenter'");
    vipCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVipCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_verify, "method 'onStartUserVerify'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartUserVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_promotion, "method 'onPromotionClick'");
    promotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromotionClick();
      }
    });
    // Last binding. It pairs with mMeTransportListNum, bound earlier, which only shows the count.
    view = Utils.findRequiredView(source, R.id.me_transport_layout, "method 'startTransportList'");
    transportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTransportList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call fails fast, since target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later line throws, the binding already counts as released.
    this.target = null;

    // Nulls each view field assigned in the constructor, so the fragment stops holding views from
    // a layout that is going away.
    target.mHeaderLayout = null;
    target.mLoginHeaderLayout = null;
    target.mHeaderMessageDivider = null;
    target.loginAvatar = null;
    target.nickname = null;
    target.mLoginDescriptionView = null;
    target.homePage = null;
    target.mLoginFolloweeCountView = null;
    target.mLoginFollowerCountView = null;
    target.mLoginCollectCountView = null;
    target.mLoginCollectRedDotView = null;
    target.mLoginHeaderBgView = null;
    target.mVipTipsView = null;
    target.avatar = null;
    target.login = null;
    target.mVerifyView = null;
    target.mVipRenewalView = null;
    target.mVipValidDate = null;
    target.mVipCenterPlaySpeedView = null;
    target.mMePrivateLayout = null;
    target.mMePrivateTotal = null;
    target.mMeTransportListNum = null;
    target.mMeUploadPublicArticle = null;
    target.mMeUploadPrivateVideo = null;
    target.mMeUploadDraftBox = null;

    // Each listener captured the fragment, so removing it breaks the link from the view back to
    // the fragment. Views that were bound only as fields never got listeners and do not appear
    // here.
    loginAvatarView.setOnClickListener(null);
    loginAvatarView = null;
    loginDescriptionView.setOnClickListener(null);
    loginDescriptionView = null;
    homePageView.setOnClickListener(null);
    homePageView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    vipRenewalView.setOnClickListener(null);
    vipRenewalView = null;
    privateLayoutView.setOnClickListener(null);
    privateLayoutView = null;
    uploadPublicArticleView.setOnClickListener(null);
    uploadPublicArticleView = null;
    uploadPrivateVideoView.setOnClickListener(null);
    uploadPrivateVideoView = null;
    uploadDraftBoxView.setOnClickListener(null);
    uploadDraftBoxView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    playHistoryView.setOnClickListener(null);
    playHistoryView = null;
    followeeCountLayoutView.setOnClickListener(null);
    followeeCountLayoutView = null;
    followerCountLayoutView.setOnClickListener(null);
    followerCountLayoutView = null;
    collectVideoCountLayoutView.setOnClickListener(null);
    collectVideoCountLayoutView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    vipCenterView.setOnClickListener(null);
    vipCenterView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
    // After this, no reference to the fragment or to its views remains in this object.
    transportLayoutView.setOnClickListener(null);
    transportLayoutView = null;
  }
}
