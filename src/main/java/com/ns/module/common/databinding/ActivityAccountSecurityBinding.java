/*
 * View-binding holder for activity_account_security. It resolves the root FrameLayout and 23 child
 * views into final fields in one pass. inflate always inflates detached and attaches by hand. bind
 * looks up each id in a fixed order and throws NullPointerException if any is absent, so a
 * returned instance has no null field.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Some field names differ from their ids: this one is R.id.mail, and qqImage, wechatImage and
   * weiboImage map to the *_img ids.
   */
  @NonNull
  public final TextView mailText;

  @NonNull
  public final ImageView mailArrow;

  @NonNull
  public final RelativeLayout mailLayout;

  @NonNull
  public final FrameLayout passwordLayout;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView phoneArrow;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final ImageView qqArrow;

  @NonNull
  public final TextView qqBindState;

  @NonNull
  public final ImageView qqImage;

  @NonNull
  public final RelativeLayout qqLayout;

  @NonNull
  public final TextView qqName;

  @NonNull
  public final FrameLayout securityCenter;

  @NonNull
  public final ImageView wechatArrow;

  @NonNull
  public final TextView wechatBindState;

  @NonNull
  public final ImageView wechatImage;

  @NonNull
  public final RelativeLayout wechatLayout;

  @NonNull
  public final TextView wechatName;

  @NonNull
  public final ImageView weiboArrow;

  @NonNull
  public final TextView weiboBindState;

  @NonNull
  public final ImageView weiboImage;

  @NonNull
  public final RelativeLayout weiboLayout;

  @NonNull
  public final TextView weiboName;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityAccountSecurityBinding(@NonNull FrameLayout rootView, @NonNull TextView mailText,
      @NonNull ImageView mailArrow, @NonNull RelativeLayout mailLayout,
      @NonNull FrameLayout passwordLayout, @NonNull TextView phoneText,
      @NonNull ImageView phoneArrow, @NonNull RelativeLayout phoneLayout,
      @NonNull ImageView qqArrow, @NonNull TextView qqBindState, @NonNull ImageView qqImage,
      @NonNull RelativeLayout qqLayout, @NonNull TextView qqName,
      @NonNull FrameLayout securityCenter, @NonNull ImageView wechatArrow,
      @NonNull TextView wechatBindState, @NonNull ImageView wechatImage,
      @NonNull RelativeLayout wechatLayout, @NonNull TextView wechatName,
      @NonNull ImageView weiboArrow, @NonNull TextView weiboBindState,
      @NonNull ImageView weiboImage, @NonNull RelativeLayout weiboLayout,
      @NonNull TextView weiboName) {
    this.rootView = rootView;
    this.mailText = mailText;
    this.mailArrow = mailArrow;
    this.mailLayout = mailLayout;
    this.passwordLayout = passwordLayout;
    this.phoneText = phoneText;
    this.phoneArrow = phoneArrow;
    this.phoneLayout = phoneLayout;
    this.qqArrow = qqArrow;
    this.qqBindState = qqBindState;
    this.qqImage = qqImage;
    this.qqLayout = qqLayout;
    this.qqName = qqName;
    this.securityCenter = securityCenter;
    this.wechatArrow = wechatArrow;
    this.wechatBindState = wechatBindState;
    this.wechatImage = wechatImage;
    this.wechatLayout = wechatLayout;
    this.wechatName = wechatName;
    this.weiboArrow = weiboArrow;
    this.weiboBindState = weiboBindState;
    this.weiboImage = weiboImage;
    this.weiboLayout = weiboLayout;
    this.weiboName = weiboName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is the inflated FrameLayout itself.
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false still lets the parent supply layout
    // params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A break from this labeled block skips the return and reaches the throw, with id still
    // holding the id that failed.
    missingId: {
      // Ids are checked in this order, so when several views are missing, only the first one here
      // is reported.
      id = R.id.mail;
      TextView mailText = ViewBindings.findChildViewById(rootView, id);
      if (mailText == null) {
        break missingId;
      }

      id = R.id.mail_arrow;
      ImageView mailArrow = ViewBindings.findChildViewById(rootView, id);
      if (mailArrow == null) {
        break missingId;
      }

      id = R.id.mail_layout;
      RelativeLayout mailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      FrameLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.phone_arrow;
      ImageView phoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (phoneArrow == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.qq_arrow;
      ImageView qqArrow = ViewBindings.findChildViewById(rootView, id);
      if (qqArrow == null) {
        break missingId;
      }

      id = R.id.qq_bind_state;
      TextView qqBindState = ViewBindings.findChildViewById(rootView, id);
      if (qqBindState == null) {
        break missingId;
      }

      id = R.id.qq_img;
      ImageView qqImage = ViewBindings.findChildViewById(rootView, id);
      if (qqImage == null) {
        break missingId;
      }

      id = R.id.qq_layout;
      RelativeLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqLayout == null) {
        break missingId;
      }

      id = R.id.qq_name;
      TextView qqName = ViewBindings.findChildViewById(rootView, id);
      if (qqName == null) {
        break missingId;
      }

      id = R.id.security_center;
      FrameLayout securityCenter = ViewBindings.findChildViewById(rootView, id);
      if (securityCenter == null) {
        break missingId;
      }

      id = R.id.wechat_arrow;
      ImageView wechatArrow = ViewBindings.findChildViewById(rootView, id);
      if (wechatArrow == null) {
        break missingId;
      }

      id = R.id.wechat_bind_state;
      TextView wechatBindState = ViewBindings.findChildViewById(rootView, id);
      if (wechatBindState == null) {
        break missingId;
      }

      id = R.id.wechat_img;
      ImageView wechatImage = ViewBindings.findChildViewById(rootView, id);
      if (wechatImage == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      RelativeLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechat_name;
      TextView wechatName = ViewBindings.findChildViewById(rootView, id);
      if (wechatName == null) {
        break missingId;
      }

      id = R.id.weibo_arrow;
      ImageView weiboArrow = ViewBindings.findChildViewById(rootView, id);
      if (weiboArrow == null) {
        break missingId;
      }

      id = R.id.weibo_bind_state;
      TextView weiboBindState = ViewBindings.findChildViewById(rootView, id);
      if (weiboBindState == null) {
        break missingId;
      }

      id = R.id.weibo_img;
      ImageView weiboImage = ViewBindings.findChildViewById(rootView, id);
      if (weiboImage == null) {
        break missingId;
      }

      id = R.id.weibo_layout;
      RelativeLayout weiboLayout = ViewBindings.findChildViewById(rootView, id);
      if (weiboLayout == null) {
        break missingId;
      }

      id = R.id.weibo_name;
      TextView weiboName = ViewBindings.findChildViewById(rootView, id);
      if (weiboName == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed. The cast assumes the layout's root view is a
      // FrameLayout.
      return new ActivityAccountSecurityBinding((FrameLayout) rootView, mailText, mailArrow,
          mailLayout, passwordLayout, phoneText, phoneArrow, phoneLayout, qqArrow, qqBindState,
          qqImage, qqLayout, qqName, securityCenter, wechatArrow, wechatBindState, wechatImage,
          wechatLayout, wechatName, weiboArrow, weiboBindState, weiboImage, weiboLayout, weiboName);
    }
    // getResourceName gives the failed id in package:type/entry form, which the exception message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
