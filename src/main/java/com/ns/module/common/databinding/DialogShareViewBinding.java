/*
 * Binds the views of the dialog_share_view layout to typed fields, so callers can reach each
 * share, comment, download, promotion and article action without their own findViewById calls.
 * Callers either inflate the layout through one of the two inflate overloads or pass an already
 * inflated root to bind. Both paths end in bind, which looks up each required child id in a fixed
 * order and hands the results to the private constructor. A binding exists only once every lookup
 * has succeeded, so each public field is non-null for the life of the object. The root must be a
 * LinearLayout, and getRoot and viewLayout both expose it.
 */
package com.ns.module.common.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.CommonIds;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from. Inflating again yields a new binding rather than updating this one.
 */
public final class DialogShareViewBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is the same object as viewLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * commentOff, commentOffText and commentOffVip are resolved as three independent ids. bind fails
   * if any one of them is absent, even when a caller only uses one.
   */
  @NonNull
  public final RelativeLayout commentOff;

  @NonNull
  public final TextView commentOffText;

  @NonNull
  public final ImageView commentOffVip;

  @NonNull
  public final FrameLayout commentOn;

  @NonNull
  public final FrameLayout deleteArticle;

  @NonNull
  public final RelativeLayout download;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ImageView downloadVip;

  @NonNull
  public final FrameLayout editArticle;

  @NonNull
  public final RelativeLayout promotion;

  @NonNull
  public final ImageView promotionDiscount;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final FrameLayout shareBoring;

  @NonNull
  public final LinearLayout shareBottomContainer;

  /**
   * shareLayout and shareBottomLayout are HorizontalScrollViews bound alongside the LinearLayouts
   * shareTopContainer and shareBottomContainer. bind requires all four.
   */
  @NonNull
  public final HorizontalScrollView shareBottomLayout;

  @NonNull
  public final FrameLayout shareCancel;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View shareDivider;

  @NonNull
  public final FrameLayout shareDouYin;

  @NonNull
  public final FrameLayout shareIm;

  @NonNull
  public final HorizontalScrollView shareLayout;

  @NonNull
  public final FrameLayout shareLink;

  @NonNull
  public final FrameLayout shareNoteForward;

  @NonNull
  public final FrameLayout shareQq;

  @NonNull
  public final FrameLayout shareReport;

  @NonNull
  public final LinearLayout shareTopContainer;

  @NonNull
  public final FrameLayout shareWechat;

  @NonNull
  public final FrameLayout shareWechatCircle;

  @NonNull
  public final FrameLayout shareWeibo;

  @NonNull
  public final FrameLayout shareWechatCircleSnapshot;

  @NonNull
  public final FrameLayout shareWechatSnapshot;

  @NonNull
  public final FrameLayout shareXhs;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot() refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout viewLayout;

  /**
   * Private, so bind is the only way to build a binding, and every argument has already passed its
   * null check. Arguments are stored as given.
   */
  private DialogShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentOff, @NonNull TextView commentOffText,
      @NonNull ImageView commentOffVip, @NonNull FrameLayout commentOn,
      @NonNull FrameLayout deleteArticle, @NonNull RelativeLayout download,
      @NonNull TextView downloadText, @NonNull ImageView downloadVip,
      @NonNull FrameLayout editArticle, @NonNull RelativeLayout promotion,
      @NonNull ImageView promotionDiscount, @NonNull TextView promotionText,
      @NonNull FrameLayout shareBoring, @NonNull LinearLayout shareBottomContainer,
      @NonNull HorizontalScrollView shareBottomLayout, @NonNull FrameLayout shareCancel,
      @NonNull View shareDivider, @NonNull FrameLayout shareDouYin, @NonNull FrameLayout shareIm,
      @NonNull HorizontalScrollView shareLayout, @NonNull FrameLayout shareLink,
      @NonNull FrameLayout shareNoteForward, @NonNull FrameLayout shareQq,
      @NonNull FrameLayout shareReport, @NonNull LinearLayout shareTopContainer,
      @NonNull FrameLayout shareWechat, @NonNull FrameLayout shareWechatCircle,
      @NonNull FrameLayout shareWeibo, @NonNull FrameLayout shareWechatCircleSnapshot,
      @NonNull FrameLayout shareWechatSnapshot, @NonNull FrameLayout shareXhs,
      @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.commentOff = commentOff;
    this.commentOffText = commentOffText;
    this.commentOffVip = commentOffVip;
    this.commentOn = commentOn;
    this.deleteArticle = deleteArticle;
    this.download = download;
    this.downloadText = downloadText;
    this.downloadVip = downloadVip;
    this.editArticle = editArticle;
    this.promotion = promotion;
    this.promotionDiscount = promotionDiscount;
    this.promotionText = promotionText;
    this.shareBoring = shareBoring;
    this.shareBottomContainer = shareBottomContainer;
    this.shareBottomLayout = shareBottomLayout;
    this.shareCancel = shareCancel;
    this.shareDivider = shareDivider;
    this.shareDouYin = shareDouYin;
    this.shareIm = shareIm;
    this.shareLayout = shareLayout;
    this.shareLink = shareLink;
    this.shareNoteForward = shareNoteForward;
    this.shareQq = shareQq;
    this.shareReport = shareReport;
    this.shareTopContainer = shareTopContainer;
    this.shareWechat = shareWechat;
    this.shareWechatCircle = shareWechatCircle;
    this.shareWeibo = shareWeibo;
    this.shareWechatCircleSnapshot = shareWechatCircleSnapshot;
    this.shareWechatSnapshot = shareWechatSnapshot;
    this.shareXhs = shareXhs;
    this.viewLayout = viewLayout;
  }

  /**
   * Returns the root typed as LinearLayout rather than View, narrowing the ViewBinding return type
   * so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's XML layout params are not
   * resolved against any container and the root is not attached anywhere.
   */
  @NonNull
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // while still returning this layout's own root, which bind needs. Attachment is done in the
    // step below.
    View root = inflater.inflate(CommonIds.Layout.dialog_share_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout holding all required ids, so a layout
   * inflated elsewhere can be bound too. Lookups run from dialog_comment_off through
   * dialog_share_xhs, and the first one that returns null ends the search.
   */
  @NonNull
  public static DialogShareViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, id still holds the id of the view
    // that was missing.
    int id;
    // Each failed lookup breaks out to the throw below. If every lookup succeeds, control reaches
    // the return and never gets to the throw.
    missingId: {
      id = CommonIds.Id.dialog_comment_off;
      // findChildViewById searches below rootView and returns null when no view has the id. A view
      // that has the id but a different type fails with ClassCastException at the assignment
      // instead.
      RelativeLayout commentOff = ViewBindings.findChildViewById(rootView, id);
      if (commentOff == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_comment_off_text;
      TextView commentOffText = ViewBindings.findChildViewById(rootView, id);
      if (commentOffText == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_comment_off_vip;
      ImageView commentOffVip = ViewBindings.findChildViewById(rootView, id);
      if (commentOffVip == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_comment_on;
      FrameLayout commentOn = ViewBindings.findChildViewById(rootView, id);
      if (commentOn == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_delete_article;
      FrameLayout deleteArticle = ViewBindings.findChildViewById(rootView, id);
      if (deleteArticle == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_download;
      RelativeLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_download_vip;
      ImageView downloadVip = ViewBindings.findChildViewById(rootView, id);
      if (downloadVip == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_edit_article;
      FrameLayout editArticle = ViewBindings.findChildViewById(rootView, id);
      if (editArticle == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_promotion;
      RelativeLayout promotion = ViewBindings.findChildViewById(rootView, id);
      if (promotion == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_promotion_discount;
      ImageView promotionDiscount = ViewBindings.findChildViewById(rootView, id);
      if (promotionDiscount == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_promotion_text;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_boring;
      FrameLayout shareBoring = ViewBindings.findChildViewById(rootView, id);
      if (shareBoring == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_bottom_container;
      LinearLayout shareBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomContainer == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_bottom_layout;
      HorizontalScrollView shareBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomLayout == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_cancel;
      FrameLayout shareCancel = ViewBindings.findChildViewById(rootView, id);
      if (shareCancel == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_divider;
      // Fetched as View, so any widget type carrying this id satisfies the lookup.
      View shareDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareDivider == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_dou_yin;
      FrameLayout shareDouYin = ViewBindings.findChildViewById(rootView, id);
      if (shareDouYin == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_im;
      FrameLayout shareIm = ViewBindings.findChildViewById(rootView, id);
      if (shareIm == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_layout;
      HorizontalScrollView shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_link;
      FrameLayout shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_note_forward;
      FrameLayout shareNoteForward = ViewBindings.findChildViewById(rootView, id);
      if (shareNoteForward == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_qq;
      FrameLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_report;
      FrameLayout shareReport = ViewBindings.findChildViewById(rootView, id);
      if (shareReport == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_top_container;
      LinearLayout shareTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareTopContainer == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_wechat;
      FrameLayout shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_wechat_circle;
      FrameLayout shareWechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatCircle == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_weibo;
      FrameLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      // The two snapshot fields read the ids dialog_share_wewchat_circle_snapshoot and
      // dialog_share_wewchat_snapshoot. Renaming the fields does not change which ids are looked
      // up.
      id = CommonIds.Id.dialog_share_wewchat_circle_snapshoot;
      FrameLayout shareWechatCircleSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatCircleSnapshot == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_wewchat_snapshoot;
      FrameLayout shareWechatSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatSnapshot == null) {
        break missingId;
      }

      id = CommonIds.Id.dialog_share_xhs;
      FrameLayout shareXhs = ViewBindings.findChildViewById(rootView, id);
      if (shareXhs == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast directly, and the cast throws ClassCastException
      // if the root is some other ViewGroup.
      LinearLayout viewLayout = (LinearLayout) rootView;

      return new DialogShareViewBinding((LinearLayout) rootView, commentOff, commentOffText,
          commentOffVip, commentOn, deleteArticle, download, downloadText, downloadVip, editArticle,
          promotion, promotionDiscount, promotionText, shareBoring, shareBottomContainer,
          shareBottomLayout, shareCancel, shareDivider, shareDouYin, shareIm, shareLayout,
          shareLink, shareNoteForward, shareQq, shareReport, shareTopContainer, shareWechat,
          shareWechatCircle, shareWeibo, shareWechatCircleSnapshot, shareWechatSnapshot, shareXhs,
          viewLayout);
    }
    // Reached only through a break, and getResourceName turns the numeric id into its
    // package:id/name form. For example, if dialog_comment_off is found but
    // dialog_comment_off_text is not, id still holds dialog_comment_off_text, so the message ends
    // with that name and the remaining lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partial binding: the exception replaces the return value entirely.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
