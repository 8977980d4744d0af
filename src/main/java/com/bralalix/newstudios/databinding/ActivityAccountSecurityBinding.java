/*
 * Gives typed access to the views of the account security layout: mail and phone rows, a password
 * layout, and rows prefixed qq, wechat and weibo that each have an image, a name, a bind state
 * text, a layout and an arrow. Code can enter through either inflate overload or through bind.
 * inflate builds the view tree from the layout and hands it to bind. bind looks up each of the 22
 * child views by id and builds the instance through the private constructor. A missing id ends
 * binding with a NullPointerException, so every public field is set once and is never null.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  /**
   * Must be a FrameLayout, because bind casts the view it receives to that type before calling the
   * constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mail;

  @NonNull
  public final ImageView mailArrow;

  @NonNull
  public final RelativeLayout mailLayout;

  /**
   * Unlike the other layout fields, this one is a FrameLayout rather than a RelativeLayout, and it
   * has no matching text or arrow field.
   */
  @NonNull
  public final FrameLayout passwordLayout;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneArrow;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final ImageView qqArrow;

  @NonNull
  public final TextView qqBindState;

  @NonNull
  public final ImageView qqImg;

  @NonNull
  public final RelativeLayout qqLayout;

  @NonNull
  public final TextView qqName;

  @NonNull
  public final ImageView wechatArrow;

  @NonNull
  public final TextView wechatBindState;

  @NonNull
  public final ImageView wechatImg;

  @NonNull
  public final RelativeLayout wechatLayout;

  @NonNull
  public final TextView wechatName;

  @NonNull
  public final ImageView weiboArrow;

  @NonNull
  public final TextView weiboBindState;

  @NonNull
  public final ImageView weiboImg;

  @NonNull
  public final RelativeLayout weiboLayout;

  @NonNull
  public final TextView weiboName;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityAccountSecurityBinding(@NonNull FrameLayout rootView, @NonNull TextView mail,
      @NonNull ImageView mailArrow, @NonNull RelativeLayout mailLayout,
      @NonNull FrameLayout passwordLayout, @NonNull TextView phone, @NonNull ImageView phoneArrow,
      @NonNull RelativeLayout phoneLayout, @NonNull ImageView qqArrow,
      @NonNull TextView qqBindState, @NonNull ImageView qqImg, @NonNull RelativeLayout qqLayout,
      @NonNull TextView qqName, @NonNull ImageView wechatArrow,
      @NonNull TextView wechatBindState, @NonNull ImageView wechatImg,
      @NonNull RelativeLayout wechatLayout, @NonNull TextView wechatName,
      @NonNull ImageView weiboArrow, @NonNull TextView weiboBindState,
      @NonNull ImageView weiboImg, @NonNull RelativeLayout weiboLayout,
      @NonNull TextView weiboName) {
    this.rootView = rootView;
    this.mail = mail;
    this.mailArrow = mailArrow;
    this.mailLayout = mailLayout;
    this.passwordLayout = passwordLayout;
    this.phone = phone;
    this.phoneArrow = phoneArrow;
    this.phoneLayout = phoneLayout;
    this.qqArrow = qqArrow;
    this.qqBindState = qqBindState;
    this.qqImg = qqImg;
    this.qqLayout = qqLayout;
    this.qqName = qqName;
    this.wechatArrow = wechatArrow;
    this.wechatBindState = wechatBindState;
    this.wechatImg = wechatImg;
    this.wechatLayout = wechatLayout;
    this.wechatName = wechatName;
    this.weiboArrow = weiboArrow;
    this.weiboBindState = weiboBindState;
    this.weiboImg = weiboImg;
    this.weiboLayout = weiboLayout;
    this.weiboName = weiboName;
  }

  /**
   * Returns the view that was passed to bind; when the instance came from inflate, this is the
   * outermost view of the inflated layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root. With true it would return parent
    // instead, and bind would search the wrong view, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one made by inflate, since findViewById
   * searches rootView and all its descendants.
   */
  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup stores its id before the null check, so when a break leaves this labeled block,
    // id still names the failed view; for example, if mail and mail_arrow exist but mail_layout
    // does not, id equals R.id.mail_layout at the throw.
    missingId: {
      id = R.id.mail;
      TextView mail = rootView.findViewById(id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.mail_arrow;
      ImageView mailArrow = rootView.findViewById(id);
      if (mailArrow == null) {
        break missingId;
      }

      id = R.id.mail_layout;
      RelativeLayout mailLayout = rootView.findViewById(id);
      if (mailLayout == null) {
        break missingId;
      }

      // The result of findViewById is cast at this assignment, so a view of another type under
      // this id throws ClassCastException here rather than taking the break.
      id = R.id.password_layout;
      FrameLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_arrow;
      ImageView phoneArrow = rootView.findViewById(id);
      if (phoneArrow == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.qq_arrow;
      ImageView qqArrow = rootView.findViewById(id);
      if (qqArrow == null) {
        break missingId;
      }

      id = R.id.qq_bind_state;
      TextView qqBindState = rootView.findViewById(id);
      if (qqBindState == null) {
        break missingId;
      }

      id = R.id.qq_img;
      ImageView qqImg = rootView.findViewById(id);
      if (qqImg == null) {
        break missingId;
      }

      id = R.id.qq_layout;
      RelativeLayout qqLayout = rootView.findViewById(id);
      if (qqLayout == null) {
        break missingId;
      }

      id = R.id.qq_name;
      TextView qqName = rootView.findViewById(id);
      if (qqName == null) {
        break missingId;
      }

      id = R.id.wechat_arrow;
      ImageView wechatArrow = rootView.findViewById(id);
      if (wechatArrow == null) {
        break missingId;
      }

      id = R.id.wechat_bind_state;
      TextView wechatBindState = rootView.findViewById(id);
      if (wechatBindState == null) {
        break missingId;
      }

      id = R.id.wechat_img;
      ImageView wechatImg = rootView.findViewById(id);
      if (wechatImg == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      RelativeLayout wechatLayout = rootView.findViewById(id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechat_name;
      TextView wechatName = rootView.findViewById(id);
      if (wechatName == null) {
        break missingId;
      }

      id = R.id.weibo_arrow;
      ImageView weiboArrow = rootView.findViewById(id);
      if (weiboArrow == null) {
        break missingId;
      }

      id = R.id.weibo_bind_state;
      TextView weiboBindState = rootView.findViewById(id);
      if (weiboBindState == null) {
        break missingId;
      }

      id = R.id.weibo_img;
      ImageView weiboImg = rootView.findViewById(id);
      if (weiboImg == null) {
        break missingId;
      }

      id = R.id.weibo_layout;
      RelativeLayout weiboLayout = rootView.findViewById(id);
      if (weiboLayout == null) {
        break missingId;
      }

      id = R.id.weibo_name;
      TextView weiboName = rootView.findViewById(id);
      if (weiboName == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new ActivityAccountSecurityBinding((FrameLayout) rootView, mail, mailArrow, mailLayout,
          passwordLayout, phone, phoneArrow, phoneLayout, qqArrow, qqBindState, qqImg, qqLayout,
          qqName, wechatArrow, wechatBindState, wechatImg, wechatLayout, wechatName, weiboArrow,
          weiboBindState, weiboImg, weiboLayout, weiboName);
    }
    // getResourceName turns the numeric id into a readable resource name for the message, and
    // throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
