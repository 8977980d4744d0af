/*
 * Wires a BaseShareDialog to its layout. The constructor looks up each view under a root view and
 * stores it in a field of the dialog. It also attaches debounced click listeners to the IM share
 * button and the close button, which call shareToIm and closeDialog. unbind nulls the dialog's
 * fields and detaches both listeners, and it may run only once per instance.
 * WebViewShareDialog_ViewBinding calls this constructor first and then adds its own listeners to
 * views this class has already stored.
 */
package com.ns.module.common.share;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.CommonResource;

public class BaseShareDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog only between construction and unbind; a non-null value is what marks this
   * binding as live.
   */
  private BaseShareDialog target;

  /**
   * Kept so unbind can still detach the listener after target.dialogShareIm has been set to null.
   */
  private View imShareView;

  /**
   * The close view has no field on the dialog, so this is the only reference unbind has for
   * removing its listener.
   */
  private View closeView;

  @UiThread
  public BaseShareDialog_ViewBinding(BaseShareDialog target) {
    // Uses the dialog window's decor view as the search root, so the ids are looked up across the
    // whole view tree of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseShareDialog_ViewBinding(final BaseShareDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id throws IllegalStateException during
    // construction, and the AsType variants also throw when the view is not of the given class, so
    // the layout must contain all of these ids. The quoted description only feeds that error
    // message; it does not decide which field receives the view.
    target.recentUserContainer = Utils.findRequiredView(source, CommonResource.CommonIdResource.recent_user_container, "field 'recentUserContainer'");
    target.recentUserList = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.recent_user_list, "field 'recentUserRecyclerView'", RecyclerView.class);
    target.recentUserDivider = Utils.findRequiredView(source, CommonResource.CommonIdResource.recent_user_divider, "field 'recentUserDivider'");
    target.shareButtonContainer = Utils.findRequiredView(source, CommonResource.CommonIdResource.share_button_container, "field 'shareButtonContainer'");
    target.inputContainer = Utils.findRequiredView(source, CommonResource.CommonIdResource.input_container, "field 'inputContainer'");
    target.shareContentCover = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.share_content_cover, "field 'shareContentCover'", ImageView.class);
    target.emojiContainer = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.emoji_container, "field 'emojiContainer'", RecyclerView.class);
    target.sendButton = Utils.findRequiredView(source, CommonResource.CommonIdResource.send, "field 'sendButton'");
    target.inputView = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.input, "field 'inputText'", EditText.class);
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_im, "field 'mIMView' and method 'imShare'");
    target.dialogShareIm = view;
    imShareView = view;
    // ButterKnife's debouncing ignores further clicks, on this or any other debounced view, until
    // a re-enable step posted to the main thread has run, so a fast double tap calls shareToIm
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToIm();
      }
    });
    // The views stored from here down get no listener in this class;
    // WebViewShareDialog_ViewBinding attaches its own listeners to several of these same ids.
    target.dialogShareWechat = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wechat, "field 'mWechatView'");
    target.dialogShareWechatCircle = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wechat_circle, "field 'mWechatCircleView'");
    target.dialogShareQq = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_qq, "field 'mQQView'");
    target.dialogShareWechatSnapshot = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wewchat_snapshoot, "field 'mWechatSnapshootView'");
    target.dialogShareWechatCircleSnapshot = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wewchat_circle_snapshoot, "field 'mWechatCircleshootView'");
    target.dialogShareXhs = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_xhs, "field 'mXhsView'");
    target.dialogShareDouYin = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_dou_yin, "field 'mDouYinView'");
    target.dialogShareWeibo = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_weibo, "field 'mWeiboView'");
    target.dialogShareLayout = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_share_layout, "field 'mShareLayout'", HorizontalScrollView.class);
    target.dialogShareBottomLayout = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_share_bottom_layout, "field 'mShareBottomLayout'", HorizontalScrollView.class);
    target.dialogShareTopContainer = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_share_top_container, "field 'mTopContainer'", LinearLayout.class);
    target.dialogShareBottomContainer = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_share_bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    target.dialogShareReport = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_report, "field 'mReportView'");
    target.dialogShareBoring = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_boring, "field 'mBoringView'");
    target.dialogPromotion = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_promotion, "field 'mPromotionView'");
    target.dialogPromotionText = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_promotion_text, "field 'mPromotionTextView'", TextView.class);
    target.dialogPromotionDiscount = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_promotion_discount, "field 'mPromotionDiscountView'");
    target.dialogCommentOff = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_comment_off, "field 'mCommentOffView'");
    target.dialogCommentOffVip = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_comment_off_vip, "field 'mCommentOffVipView'");
    target.dialogDownload = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_download, "field 'mDownloadView'");
    target.dialogDownloadVip = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_download_vip, "field 'mDownloadVipView'");
    target.dialogEdit = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_edit, "field 'mEditArticleView'");
    target.dialogDelete = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_delete, "field 'mDeleteArticleView'");
    target.dialogShareNoteForward = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_note_forward, "field 'mNoteForwardView'");
    target.dialogPrivateShareDivider = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_private_share_divider, "field 'mDivider'");
    target.dialogShareLink = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_link, "field 'mLinkView'");
    target.dialogPrivateShareSetting = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_private_share_setting, "field 'mPrivateShareSettingView'");
    target.dialogHide = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_hide, "field 'mHideView'");
    target.dialogTop = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_top, "field 'mTopView'");
    target.dialogTopText = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_top_text, "field 'topTextView'", TextView.class);
    target.dialogShareShareImage = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_share_image, "field 'generateShareImageView'");
    // The close button is looked up only for its click handler, and the dialog keeps no field for
    // it.
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local and clears it before anything else, so a second call hits the
    // null check and throws instead of repeating the teardown.
    BaseShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to its views. This list mirrors the
    // constructor's assignments, so a field added there must also be cleared here.
    target.recentUserContainer = null;
    target.recentUserList = null;
    target.recentUserDivider = null;
    target.shareButtonContainer = null;
    target.inputContainer = null;
    target.shareContentCover = null;
    target.emojiContainer = null;
    target.sendButton = null;
    target.inputView = null;
    target.dialogShareIm = null;
    target.dialogShareWechat = null;
    target.dialogShareWechatCircle = null;
    target.dialogShareQq = null;
    target.dialogShareWechatSnapshot = null;
    target.dialogShareWechatCircleSnapshot = null;
    target.dialogShareXhs = null;
    target.dialogShareDouYin = null;
    target.dialogShareWeibo = null;
    target.dialogShareLayout = null;
    target.dialogShareBottomLayout = null;
    target.dialogShareTopContainer = null;
    target.dialogShareBottomContainer = null;
    target.dialogShareReport = null;
    target.dialogShareBoring = null;
    target.dialogPromotion = null;
    target.dialogPromotionText = null;
    target.dialogPromotionDiscount = null;
    target.dialogCommentOff = null;
    target.dialogCommentOffVip = null;
    target.dialogDownload = null;
    target.dialogDownloadVip = null;
    target.dialogEdit = null;
    target.dialogDelete = null;
    target.dialogShareNoteForward = null;
    target.dialogPrivateShareDivider = null;
    target.dialogShareLink = null;
    target.dialogPrivateShareSetting = null;
    target.dialogHide = null;
    target.dialogTop = null;
    target.dialogTopText = null;
    target.dialogShareShareImage = null;

    // Each anonymous listener captures the dialog as target, so a view that outlives this binding
    // would otherwise keep the dialog reachable and still route clicks to it.
    imShareView.setOnClickListener(null);
    imShareView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
