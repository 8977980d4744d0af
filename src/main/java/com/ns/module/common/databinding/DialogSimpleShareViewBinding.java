/*
 * Binds the dialog_simple_share_view layout to typed fields. This is a reduced share dialog
 * without the comment, download, promotion, article or report views and with fewer share targets
 * than DialogShareViewBinding. The flow matches that binding: inflate, or an existing root, leads
 * to bind. bind resolves thirteen required child ids in order and throws a NullPointerException
 * naming the first missing one; otherwise it passes them with the root to a private constructor.
 * The root must be a LinearLayout and is exposed through both getRoot and viewLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.CommonIds;

public final class DialogSimpleShareViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is the same object as viewLayout, so either reference reaches
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareBottomContainer;

  @NonNull
  public final HorizontalScrollView shareBottomLayout;

  @NonNull
  public final FrameLayout shareCancel;

  @NonNull
  public final View shareDivider;

  @NonNull
  public final HorizontalScrollView shareLayout;

  @NonNull
  public final FrameLayout shareLink;

  @NonNull
  public final FrameLayout shareQq;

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

  /**
   * Filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout viewLayout;

  /**
   * Only bind calls this constructor, so each field is non-null once the object exists.
   */
  private DialogSimpleShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareBottomContainer,
      @NonNull HorizontalScrollView shareBottomLayout, @NonNull FrameLayout shareCancel,
      @NonNull View shareDivider, @NonNull HorizontalScrollView shareLayout,
      @NonNull FrameLayout shareLink, @NonNull FrameLayout shareQq,
      @NonNull LinearLayout shareTopContainer, @NonNull FrameLayout shareWechat,
      @NonNull FrameLayout shareWechatCircle, @NonNull FrameLayout shareWeibo,
      @NonNull FrameLayout shareWechatCircleSnapshot, @NonNull FrameLayout shareWechatSnapshot,
      @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.shareBottomContainer = shareBottomContainer;
    this.shareBottomLayout = shareBottomLayout;
    this.shareCancel = shareCancel;
    this.shareDivider = shareDivider;
    this.shareLayout = shareLayout;
    this.shareLink = shareLink;
    this.shareQq = shareQq;
    this.shareTopContainer = shareTopContainer;
    this.shareWechat = shareWechat;
    this.shareWechatCircle = shareWechatCircle;
    this.shareWeibo = shareWeibo;
    this.shareWechatCircleSnapshot = shareWechatCircleSnapshot;
    this.shareWechatSnapshot = shareWechatSnapshot;
    this.viewLayout = viewLayout;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent-based layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogSimpleShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false resolves layout params against parent yet
    // returns this layout's own root for bind. The addView below attaches it; a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(CommonIds.Layout.dialog_simple_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleShareViewBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it still names the lookup that failed.
    int id;
    // Each failed lookup breaks to the throw, and success falls through to the return. For
    // example, if dialog_share_qq is absent, the first six lookups succeed, id is left at
    // dialog_share_qq, and the later six are never tried.
    missingId: {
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
      // Typed as View, so any widget carrying this id passes the lookup.
      View shareDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareDivider == null) {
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

      id = CommonIds.Id.dialog_share_qq;
      FrameLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout viewLayout = (LinearLayout) rootView;

      return new DialogSimpleShareViewBinding((LinearLayout) rootView, shareBottomContainer,
          shareBottomLayout, shareCancel, shareDivider, shareLayout, shareLink, shareQq,
          shareTopContainer, shareWechat, shareWechatCircle, shareWeibo, shareWechatCircleSnapshot,
          shareWechatSnapshot, viewLayout);
    }
    // getResourceName gives the package:id/name form of the failed id, and that name is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
