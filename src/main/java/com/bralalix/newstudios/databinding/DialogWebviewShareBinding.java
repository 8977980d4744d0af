/*
 * Binds the web-view share dialog layout, exposing the share targets, their containers, a divider
 * and a cancel control under a LinearLayout root. inflate builds the layout from its resource and
 * calls bind. bind resolves ten ids one after another and returns an instance only when all of
 * them are found. The first id whose lookup returns null ends the search, and a
 * NullPointerException naming it is thrown, so each call reports at most one missing view. All
 * references are final and fixed once the binding exists.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogWebviewShareBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts its argument to LinearLayout, so a root of another type fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogPrivateShareBottomContainer;

  /**
   * Plain View, so only generic View methods are available for it.
   */
  @NonNull
  public final View dialogPrivateShareDivider;

  @NonNull
  public final FrameLayout dialogShareCancel;

  @NonNull
  public final LinearLayout dialogShareContainer;

  @NonNull
  public final HorizontalScrollView dialogShareLayout;

  /**
   * Each share target is bound as a FrameLayout, so click handling or visibility changes apply to
   * the whole frame rather than to any inner icon or label.
   */
  @NonNull
  public final FrameLayout dialogShareLink;

  @NonNull
  public final FrameLayout dialogShareQq;

  @NonNull
  public final FrameLayout dialogShareWechat;

  @NonNull
  public final FrameLayout dialogShareWechatCircle;

  @NonNull
  public final FrameLayout dialogShareWeibo;

  private DialogWebviewShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogPrivateShareBottomContainer,
      @NonNull View dialogPrivateShareDivider, @NonNull FrameLayout dialogShareCancel,
      @NonNull LinearLayout dialogShareContainer,
      @NonNull HorizontalScrollView dialogShareLayout, @NonNull FrameLayout dialogShareLink,
      @NonNull FrameLayout dialogShareQq, @NonNull FrameLayout dialogShareWechat,
      @NonNull FrameLayout dialogShareWechatCircle, @NonNull FrameLayout dialogShareWeibo) {
    this.rootView = rootView;
    this.dialogPrivateShareBottomContainer = dialogPrivateShareBottomContainer;
    this.dialogPrivateShareDivider = dialogPrivateShareDivider;
    this.dialogShareCancel = dialogShareCancel;
    this.dialogShareContainer = dialogShareContainer;
    this.dialogShareLayout = dialogShareLayout;
    this.dialogShareLink = dialogShareLink;
    this.dialogShareQq = dialogShareQq;
    this.dialogShareWechat = dialogShareWechat;
    this.dialogShareWechatCircle = dialogShareWechatCircle;
    this.dialogShareWeibo = dialogShareWeibo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout params from parent but does not attach the view; attachment
    // happens below when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_webview_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order matters only for error reporting: if both the cancel frame and the weibo frame
    // are absent, the cancel id is reported because it is checked first.
    missingId: {
      id = R.id.dialog_private_share_bottom_container;
      LinearLayout dialogPrivateShareBottomContainer = rootView.findViewById(id);
      if (dialogPrivateShareBottomContainer == null) {
        break missingId;
      }

      id = R.id.dialog_private_share_divider;
      View dialogPrivateShareDivider = rootView.findViewById(id);
      if (dialogPrivateShareDivider == null) {
        break missingId;
      }

      id = R.id.dialog_share_cancel;
      FrameLayout dialogShareCancel = rootView.findViewById(id);
      if (dialogShareCancel == null) {
        break missingId;
      }

      id = R.id.dialog_share_container;
      LinearLayout dialogShareContainer = rootView.findViewById(id);
      if (dialogShareContainer == null) {
        break missingId;
      }

      id = R.id.dialog_share_layout;
      HorizontalScrollView dialogShareLayout = rootView.findViewById(id);
      if (dialogShareLayout == null) {
        break missingId;
      }

      // The five share targets are checked after the containers, so a missing container is
      // reported before any missing target.
      id = R.id.dialog_share_link;
      FrameLayout dialogShareLink = rootView.findViewById(id);
      if (dialogShareLink == null) {
        break missingId;
      }

      id = R.id.dialog_share_qq;
      FrameLayout dialogShareQq = rootView.findViewById(id);
      if (dialogShareQq == null) {
        break missingId;
      }

      id = R.id.dialog_share_wechat;
      FrameLayout dialogShareWechat = rootView.findViewById(id);
      if (dialogShareWechat == null) {
        break missingId;
      }

      id = R.id.dialog_share_wechat_circle;
      FrameLayout dialogShareWechatCircle = rootView.findViewById(id);
      if (dialogShareWechatCircle == null) {
        break missingId;
      }

      id = R.id.dialog_share_weibo;
      FrameLayout dialogShareWeibo = rootView.findViewById(id);
      if (dialogShareWeibo == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several parameters share the
      // type FrameLayout, so swapping two of them would still compile but would bind views to the
      // wrong fields.
      return new DialogWebviewShareBinding((LinearLayout) rootView, dialogPrivateShareBottomContainer, dialogPrivateShareDivider, dialogShareCancel, dialogShareContainer, dialogShareLayout, dialogShareLink, dialogShareQq, dialogShareWechat, dialogShareWechatCircle, dialogShareWeibo);
    }
    // Reached only after a break, with id still holding the first id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
