/*
 * Binds the fragment_me layout, whose root is a ScrollView, to one final field per required child
 * view, so callers reach those views without repeated lookups. inflate inflates the layout and
 * delegates to bind. bind resolves every child by ID in a fixed order, wraps the view under
 * me_vip_item_bg in its own ItemVipTipBgBinding, and only then calls the private constructor. If
 * any ID is absent, no instance is built and a NullPointerException naming that ID is thrown.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; bind casts the view it receives to
   * ScrollView, so binding a view of another type throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under R.id.me_avatar; like every other field here it is non-null once construction
   * finishes, because bind throws instead of constructing when any lookup fails.
   */
  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final TextView course;

  /**
   * Typed as plain View, so any view class under me_divider_header_message satisfies the lookup.
   */
  @NonNull
  public final View dividerHeaderMessage;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final TextView downloadList;

  @NonNull
  public final TextView downloadListNum;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Shares the AvatarWithVView type with avatar but is resolved from a different ID,
   * me_header_login_avatar, so both views must exist in the layout.
   */
  @NonNull
  public final AvatarWithVView headerLoginAvatar;

  @NonNull
  public final TextView headerLoginCollectVideoCount;

  /**
   * Each count TextView in the header has a RelativeLayout container bound separately, for example
   * me_header_login_collect_video_count and me_header_login_collect_video_count_layout, and bind
   * requires both of every such pair.
   */
  @NonNull
  public final RelativeLayout headerLoginCollectVideoCountLayout;

  @NonNull
  public final TextView headerLoginDescription;

  @NonNull
  public final TextView headerLoginFolloweeCount;

  @NonNull
  public final RelativeLayout headerLoginFolloweeCountLayout;

  @NonNull
  public final TextView headerLoginFollowerCount;

  @NonNull
  public final RelativeLayout headerLoginFollowerCountLayout;

  @NonNull
  public final FrameLayout headerLoginLayout;

  @NonNull
  public final ImageView headerLoginLayoutBg;

  /**
   * Declared as CompoundDrawablesTextView, so the view under me_header_login_name must be of that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CompoundDrawablesTextView headerLoginName;

  @NonNull
  public final TextView headerLoginUserPage;

  @NonNull
  public final TextView headerLoginVipRenewal;

  @NonNull
  public final TextView headerLoginVipValidDate;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView order;

  @NonNull
  public final ConstraintLayout privateLayout;

  @NonNull
  public final TextView privateTag;

  @NonNull
  public final TextView privateText;

  @NonNull
  public final TextView privateTotal;

  @NonNull
  public final TextView promotion;

  @NonNull
  public final TextView promotionTip;

  @NonNull
  public final TextView uploadArticleHelperBtn;

  /**
   * Bound as a RelativeLayout, unlike verifyStatus, which is a TextView under me_verify_status;
   * both IDs are required.
   */
  @NonNull
  public final RelativeLayout verify;

  @NonNull
  public final TextView verifyStatus;

  @NonNull
  public final TextView vipCenter;

  @NonNull
  public final TextView vipCenterPlaySpeed;

  @NonNull
  public final ImageView vipItemArrow;

  /**
   * Holds the ItemVipTipBgBinding that bind creates from the view under me_vip_item_bg, not that
   * view itself.
   */
  @NonNull
  public final ItemVipTipBgBinding vipItemBg;

  @NonNull
  public final ImageView vipItemCircleIcon;

  @NonNull
  public final TextView vipItemCircleText1;

  @NonNull
  public final TextView vipItemCircleText2;

  @NonNull
  public final ConstraintLayout vipTips;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. The argument order must
   * match the call in bind, and because many neighbouring parameters share a type such as
   * TextView, swapping two of them would still compile.
   */
  private FragmentMeBinding(@NonNull ScrollView rootView, @NonNull AvatarWithVView avatar,
      @NonNull TextView coupon, @NonNull TextView course, @NonNull View dividerHeaderMessage,
      @NonNull ConstraintLayout downloadLayout, @NonNull TextView downloadList,
      @NonNull TextView downloadListNum, @NonNull RelativeLayout headerLayout,
      @NonNull AvatarWithVView headerLoginAvatar, @NonNull TextView headerLoginCollectVideoCount,
      @NonNull RelativeLayout headerLoginCollectVideoCountLayout,
      @NonNull TextView headerLoginDescription, @NonNull TextView headerLoginFolloweeCount,
      @NonNull RelativeLayout headerLoginFolloweeCountLayout,
      @NonNull TextView headerLoginFollowerCount,
      @NonNull RelativeLayout headerLoginFollowerCountLayout,
      @NonNull FrameLayout headerLoginLayout, @NonNull ImageView headerLoginLayoutBg,
      @NonNull CompoundDrawablesTextView headerLoginName, @NonNull TextView headerLoginUserPage,
      @NonNull TextView headerLoginVipRenewal, @NonNull TextView headerLoginVipValidDate,
      @NonNull TextView login, @NonNull TextView note, @NonNull TextView order,
      @NonNull ConstraintLayout privateLayout, @NonNull TextView privateTag,
      @NonNull TextView privateText, @NonNull TextView privateTotal, @NonNull TextView promotion,
      @NonNull TextView promotionTip, @NonNull TextView uploadArticleHelperBtn,
      @NonNull RelativeLayout verify, @NonNull TextView verifyStatus, @NonNull TextView vipCenter,
      @NonNull TextView vipCenterPlaySpeed, @NonNull ImageView vipItemArrow,
      @NonNull ItemVipTipBgBinding vipItemBg, @NonNull ImageView vipItemCircleIcon,
      @NonNull TextView vipItemCircleText1, @NonNull TextView vipItemCircleText2,
      @NonNull ConstraintLayout vipTips) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.coupon = coupon;
    this.course = course;
    this.dividerHeaderMessage = dividerHeaderMessage;
    this.downloadLayout = downloadLayout;
    this.downloadList = downloadList;
    this.downloadListNum = downloadListNum;
    this.headerLayout = headerLayout;
    this.headerLoginAvatar = headerLoginAvatar;
    this.headerLoginCollectVideoCount = headerLoginCollectVideoCount;
    this.headerLoginCollectVideoCountLayout = headerLoginCollectVideoCountLayout;
    this.headerLoginDescription = headerLoginDescription;
    this.headerLoginFolloweeCount = headerLoginFolloweeCount;
    this.headerLoginFolloweeCountLayout = headerLoginFolloweeCountLayout;
    this.headerLoginFollowerCount = headerLoginFollowerCount;
    this.headerLoginFollowerCountLayout = headerLoginFollowerCountLayout;
    this.headerLoginLayout = headerLoginLayout;
    this.headerLoginLayoutBg = headerLoginLayoutBg;
    this.headerLoginName = headerLoginName;
    this.headerLoginUserPage = headerLoginUserPage;
    this.headerLoginVipRenewal = headerLoginVipRenewal;
    this.headerLoginVipValidDate = headerLoginVipValidDate;
    this.login = login;
    this.note = note;
    this.order = order;
    this.privateLayout = privateLayout;
    this.privateTag = privateTag;
    this.privateText = privateText;
    this.privateTotal = privateTotal;
    this.promotion = promotion;
    this.promotionTip = promotionTip;
    this.uploadArticleHelperBtn = uploadArticleHelperBtn;
    this.verify = verify;
    this.verifyStatus = verifyStatus;
    this.vipCenter = vipCenter;
    this.vipCenterPlaySpeed = vipCenterPlaySpeed;
    this.vipItemArrow = vipItemArrow;
    this.vipItemBg = vipItemBg;
    this.vipItemCircleIcon = vipItemCircleIcon;
    this.vipItemCircleText1 = vipItemCircleText1;
    this.vipItemCircleText2 = vipItemCircleText2;
    this.vipTips = vipTips;
  }

  /**
   * Satisfies ViewBinding by returning the root stored at construction; the return type is
   * narrowed to ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root is inflated without layout parameters
    // from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards with addView, because inflating
    // with true would return the parent instead of the layout root that bind needs; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still readable after a break; it always holds
    // the ID of the last lookup attempted.
    int id;
    // Breaking out of missingId skips the constructor call and falls through to the exception
    // below; reaching the return means every lookup found a view.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names only the
      // first one, starting with me_avatar.
      id = R.id.me_avatar;
      // findViewById is generic and searches the root and its descendants; a view that exists
      // under the ID but has an incompatible class fails here with ClassCastException rather than
      // with the missing-ID exception.
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.me_coupon;
      TextView coupon = rootView.findViewById(id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.me_course;
      TextView course = rootView.findViewById(id);
      if (course == null) {
        break missingId;
      }

      id = R.id.me_divider_header_message;
      View dividerHeaderMessage = rootView.findViewById(id);
      if (dividerHeaderMessage == null) {
        break missingId;
      }

      id = R.id.me_download_layout;
      ConstraintLayout downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.me_download_list;
      TextView downloadList = rootView.findViewById(id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.me_download_list_num;
      TextView downloadListNum = rootView.findViewById(id);
      if (downloadListNum == null) {
        break missingId;
      }

      id = R.id.me_header_layout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.me_header_login_avatar;
      AvatarWithVView headerLoginAvatar = rootView.findViewById(id);
      if (headerLoginAvatar == null) {
        break missingId;
      }

      id = R.id.me_header_login_collect_video_count;
      TextView headerLoginCollectVideoCount = rootView.findViewById(id);
      if (headerLoginCollectVideoCount == null) {
        break missingId;
      }

      id = R.id.me_header_login_collect_video_count_layout;
      RelativeLayout headerLoginCollectVideoCountLayout = rootView.findViewById(id);
      if (headerLoginCollectVideoCountLayout == null) {
        break missingId;
      }

      id = R.id.me_header_login_description;
      TextView headerLoginDescription = rootView.findViewById(id);
      if (headerLoginDescription == null) {
        break missingId;
      }

      id = R.id.me_header_login_followee_count;
      TextView headerLoginFolloweeCount = rootView.findViewById(id);
      if (headerLoginFolloweeCount == null) {
        break missingId;
      }

      id = R.id.me_header_login_followee_count_layout;
      RelativeLayout headerLoginFolloweeCountLayout = rootView.findViewById(id);
      if (headerLoginFolloweeCountLayout == null) {
        break missingId;
      }

      id = R.id.me_header_login_follower_count;
      TextView headerLoginFollowerCount = rootView.findViewById(id);
      if (headerLoginFollowerCount == null) {
        break missingId;
      }

      id = R.id.me_header_login_follower_count_layout;
      RelativeLayout headerLoginFollowerCountLayout = rootView.findViewById(id);
      if (headerLoginFollowerCountLayout == null) {
        break missingId;
      }

      id = R.id.me_header_login_layout;
      FrameLayout headerLoginLayout = rootView.findViewById(id);
      if (headerLoginLayout == null) {
        break missingId;
      }

      id = R.id.me_header_login_layout_bg;
      ImageView headerLoginLayoutBg = rootView.findViewById(id);
      if (headerLoginLayoutBg == null) {
        break missingId;
      }

      id = R.id.me_header_login_name;
      CompoundDrawablesTextView headerLoginName = rootView.findViewById(id);
      if (headerLoginName == null) {
        break missingId;
      }

      id = R.id.me_header_login_user_page;
      TextView headerLoginUserPage = rootView.findViewById(id);
      if (headerLoginUserPage == null) {
        break missingId;
      }

      id = R.id.me_header_login_vip_renewal;
      TextView headerLoginVipRenewal = rootView.findViewById(id);
      if (headerLoginVipRenewal == null) {
        break missingId;
      }

      id = R.id.me_header_login_vip_valid_date;
      TextView headerLoginVipValidDate = rootView.findViewById(id);
      if (headerLoginVipValidDate == null) {
        break missingId;
      }

      id = R.id.me_login;
      TextView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.me_note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.me_order;
      TextView order = rootView.findViewById(id);
      if (order == null) {
        break missingId;
      }

      id = R.id.me_private_layout;
      ConstraintLayout privateLayout = rootView.findViewById(id);
      if (privateLayout == null) {
        break missingId;
      }

      id = R.id.me_private_tag;
      TextView privateTag = rootView.findViewById(id);
      if (privateTag == null) {
        break missingId;
      }

      id = R.id.me_private_text;
      TextView privateText = rootView.findViewById(id);
      if (privateText == null) {
        break missingId;
      }

      id = R.id.me_private_total;
      TextView privateTotal = rootView.findViewById(id);
      if (privateTotal == null) {
        break missingId;
      }

      id = R.id.me_promotion;
      TextView promotion = rootView.findViewById(id);
      if (promotion == null) {
        break missingId;
      }

      id = R.id.me_promotion_tip;
      TextView promotionTip = rootView.findViewById(id);
      if (promotionTip == null) {
        break missingId;
      }

      id = R.id.me_upload_article_helper_btn;
      TextView uploadArticleHelperBtn = rootView.findViewById(id);
      if (uploadArticleHelperBtn == null) {
        break missingId;
      }

      id = R.id.me_verify;
      RelativeLayout verify = rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      id = R.id.me_verify_status;
      TextView verifyStatus = rootView.findViewById(id);
      if (verifyStatus == null) {
        break missingId;
      }

      id = R.id.me_vip_center;
      TextView vipCenter = rootView.findViewById(id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.me_vip_center_play_speed;
      TextView vipCenterPlaySpeed = rootView.findViewById(id);
      if (vipCenterPlaySpeed == null) {
        break missingId;
      }

      id = R.id.me_vip_item_arrow;
      ImageView vipItemArrow = rootView.findViewById(id);
      if (vipItemArrow == null) {
        break missingId;
      }

      id = R.id.me_vip_item_bg;
      // Looked up as a plain View because it is not stored directly; it is handed to
      // ItemVipTipBgBinding.bind on the next step.
      View vipItemBg = rootView.findViewById(id);
      if (vipItemBg == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws propagates
      // from here and the IDs after this point are never checked.
      ItemVipTipBgBinding binding_vipItemBg = ItemVipTipBgBinding.bind(vipItemBg);

      // Lookups resume on rootView, not on the included view, so the IDs below are searched across
      // the whole tree.
      id = R.id.me_vip_item_circle_icon;
      ImageView vipItemCircleIcon = rootView.findViewById(id);
      if (vipItemCircleIcon == null) {
        break missingId;
      }

      id = R.id.me_vip_item_circle_text1;
      TextView vipItemCircleText1 = rootView.findViewById(id);
      if (vipItemCircleText1 == null) {
        break missingId;
      }

      id = R.id.me_vip_item_circle_text2;
      TextView vipItemCircleText2 = rootView.findViewById(id);
      if (vipItemCircleText2 == null) {
        break missingId;
      }

      id = R.id.me_vip_tips;
      // Last lookup; once me_vip_tips is found, every required view is present and the block
      // returns.
      ConstraintLayout vipTips = rootView.findViewById(id);
      if (vipTips == null) {
        break missingId;
      }

      // binding_vipItemBg, not the raw vipItemBg view, is passed, matching the ItemVipTipBgBinding
      // parameter type.
      return new FragmentMeBinding((ScrollView) rootView, avatar, coupon, course,
          dividerHeaderMessage, downloadLayout, downloadList, downloadListNum, headerLayout,
          headerLoginAvatar, headerLoginCollectVideoCount, headerLoginCollectVideoCountLayout,
          headerLoginDescription, headerLoginFolloweeCount, headerLoginFolloweeCountLayout,
          headerLoginFollowerCount, headerLoginFollowerCountLayout, headerLoginLayout,
          headerLoginLayoutBg, headerLoginName, headerLoginUserPage, headerLoginVipRenewal,
          headerLoginVipValidDate, login, note, order, privateLayout, privateTag, privateText,
          privateTotal, promotion, promotionTip, uploadArticleHelperBtn, verify, verifyStatus,
          vipCenter, vipCenterPlaySpeed, vipItemArrow, binding_vipItemBg, vipItemCircleIcon,
          vipItemCircleText1, vipItemCircleText2, vipTips);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // com.bralalix.newstudios:id/me_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, with the resolved resource name, makes a layout that lacks one of these IDs
    // fail at bind time rather than when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
