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

/**
 * Binds the share dialog's views and click handlers from one view tree and releases them in
 * unbind. Each instance binds one target once and can't be reused after unbind.
 */
public class BaseShareDialog_ViewBinding implements Unbinder {
  private BaseShareDialog target;

  /**
   * Kept so unbind can still detach the listener after target.mIMView has been set to null.
   */
  private View imShareView;

  /**
   * The close button has no field on the target, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View closeView;

  @UiThread
  public BaseShareDialog_ViewBinding(BaseShareDialog target) {
    // Binds against the dialog window's decor view, so the dialog must already have a window when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseShareDialog_ViewBinding(final BaseShareDialog target, View source) {
    this.target = target;

    View view;
    target.recentUserContainer = Utils.findRequiredView(source, CommonResource.CommonIdResource.recent_user_container, "field 'recentUserContainer'");
    target.recentUserRecyclerView = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.recent_user_list, "field 'recentUserRecyclerView'", RecyclerView.class);
    target.recentUserDivider = Utils.findRequiredView(source, CommonResource.CommonIdResource.recent_user_divider, "field 'recentUserDivider'");
    target.shareButtonContainer = Utils.findRequiredView(source, CommonResource.CommonIdResource.share_button_container, "field 'shareButtonContainer'");
    target.inputContainer = Utils.findRequiredView(source, CommonResource.CommonIdResource.input_container, "field 'inputContainer'");
    target.shareContentCover = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.share_content_cover, "field 'shareContentCover'", ImageView.class);
    target.emojiContainer = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.emoji_container, "field 'emojiContainer'", RecyclerView.class);
    target.sendButton = Utils.findRequiredView(source, CommonResource.CommonIdResource.send, "field 'sendButton'");
    target.inputText = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.input, "field 'inputText'", EditText.class);
    // The same view reference becomes the target's mIMView field and the click source for imShare.
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_im, "field 'mIMView' and method 'imShare'");
    target.mIMView = view;
    imShareView = view;
    // The listener captures the final target parameter, not this.target. It keeps the dialog
    // reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imShare();
      }
    });
    // These share-platform views are bound as fields only here. WebViewShareDialog_ViewBinding
    // attaches click handlers to several of them through the same ids.
    target.mWechatView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wechat, "field 'mWechatView'");
    target.mWechatCircleView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wechat_circle, "field 'mWechatCircleView'");
    target.mQQView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_qq, "field 'mQQView'");
    target.mWechatSnapshootView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wewchat_snapshoot, "field 'mWechatSnapshootView'");
    target.mWechatCircleshootView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_wewchat_circle_snapshoot, "field 'mWechatCircleshootView'");
    target.mXhsView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_xhs, "field 'mXhsView'");
    target.mDouYinView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_dou_yin, "field 'mDouYinView'");
    target.mWeiboView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_weibo, "field 'mWeiboView'");
    target.mShareLayout = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_share_layout, "field 'mShareLayout'", HorizontalScrollView.class);
    target.mShareBottomLayout = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_share_bottom_layout, "field 'mShareBottomLayout'", HorizontalScrollView.class);
    target.mTopContainer = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_share_top_container, "field 'mTopContainer'", LinearLayout.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_share_bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    target.mReportView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_report, "field 'mReportView'");
    target.mBoringView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_boring, "field 'mBoringView'");
    target.mPromotionView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_promotion, "field 'mPromotionView'");
    target.mPromotionTextView = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_promotion_text, "field 'mPromotionTextView'", TextView.class);
    target.mPromotionDiscountView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_promotion_discount, "field 'mPromotionDiscountView'");
    target.mCommentOffView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_comment_off, "field 'mCommentOffView'");
    target.mCommentOffVipView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_comment_off_vip, "field 'mCommentOffVipView'");
    target.mDownloadView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_download, "field 'mDownloadView'");
    target.mDownloadVipView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_download_vip, "field 'mDownloadVipView'");
    target.mEditArticleView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_edit, "field 'mEditArticleView'");
    target.mDeleteArticleView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_delete, "field 'mDeleteArticleView'");
    target.mNoteForwardView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_note_forward, "field 'mNoteForwardView'");
    target.mDivider = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_private_share_divider, "field 'mDivider'");
    target.mLinkView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_link, "field 'mLinkView'");
    target.mPrivateShareSettingView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_private_share_setting, "field 'mPrivateShareSettingView'");
    target.mHideView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_hide, "field 'mHideView'");
    target.mTopView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_top, "field 'mTopView'");
    target.topTextView = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.dialog_top_text, "field 'topTextView'", TextView.class);
    target.generateShareImageView = Utils.findRequiredView(source, CommonResource.CommonIdResource.dialog_share_share_image, "field 'generateShareImageView'");
    // Looked up only for its click handler, so nothing is assigned on the target.
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  /**
   * Subclasses such as WebViewShareDialog_ViewBinding must call this after detaching their own
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseShareDialog target = this.target;
    // A second unbind fails here because the first call nulled this.target. The check runs before
    // anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentUserContainer = null;
    target.recentUserRecyclerView = null;
    target.recentUserDivider = null;
    target.shareButtonContainer = null;
    target.inputContainer = null;
    target.shareContentCover = null;
    target.emojiContainer = null;
    target.sendButton = null;
    target.inputText = null;
    target.mIMView = null;
    target.mWechatView = null;
    target.mWechatCircleView = null;
    target.mQQView = null;
    target.mWechatSnapshootView = null;
    target.mWechatCircleshootView = null;
    target.mXhsView = null;
    target.mDouYinView = null;
    target.mWeiboView = null;
    target.mShareLayout = null;
    target.mShareBottomLayout = null;
    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mReportView = null;
    target.mBoringView = null;
    target.mPromotionView = null;
    target.mPromotionTextView = null;
    target.mPromotionDiscountView = null;
    target.mCommentOffView = null;
    target.mCommentOffVipView = null;
    target.mDownloadView = null;
    target.mDownloadVipView = null;
    target.mEditArticleView = null;
    target.mDeleteArticleView = null;
    target.mNoteForwardView = null;
    target.mDivider = null;
    target.mLinkView = null;
    target.mPrivateShareSettingView = null;
    target.mHideView = null;
    target.mTopView = null;
    target.topTextView = null;
    target.generateShareImageView = null;

    // Both listeners hold the dialog, so they are removed from the views before the kept view
    // references are released.
    imShareView.setOnClickListener(null);
    imShareView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
