/*
 * Binds the landscape fullscreen share panel layout: a ConstraintLayout root holding a close
 * button, a container, title and text labels, and several share-target image views. Both inflate
 * methods end in bind, which looks up the ten required children in a fixed order. It builds the
 * instance only if all ten are present; otherwise it throws, naming the first absent ID.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class PlayerLandscapeFullscreenShareBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView qq;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wechat;

  @NonNull
  public final ImageView wechatCircle;

  @NonNull
  public final ImageView wechatCircleSnapshot;

  @NonNull
  public final ImageView wechatSnapshot;

  @NonNull
  public final ImageView weibo;

  /**
   * Private: bind supplies the views once every lookup has succeeded, so no field is ever null.
   */
  private PlayerLandscapeFullscreenShareBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView close, @NonNull LinearLayout container, @NonNull ImageView qq,
      @NonNull TextView text, @NonNull TextView title, @NonNull ImageView wechat,
      @NonNull ImageView wechatCircle, @NonNull ImageView wechatCircleSnapshot,
      @NonNull ImageView wechatSnapshot, @NonNull ImageView weibo) {
    this.root = root;
    this.close = close;
    this.container = container;
    this.qq = qq;
    this.text = text;
    this.title = title;
    this.wechat = wechat;
    this.wechatCircle = wechatCircle;
    this.wechatCircleSnapshot = wechatCircleSnapshot;
    this.wechatSnapshot = wechatSnapshot;
    this.weibo = weibo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerLandscapeFullscreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLandscapeFullscreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens below through addView.
    // A null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.player_landscape_fullscreen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root may already be inside parent when bind throws for a missing child.
    return bind(root);
  }

  @NonNull
  public static PlayerLandscapeFullscreenShareBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each null lookup breaks out with id set to the ID just tried. For example, if close is
    // present but container is missing, id is playerShareContainer and the message names it.
    missingId: {
      id = R.id.playerShareClose;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.playerShareContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.playerShareQQ;
      ImageView qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.playerShareText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.playerShareTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.playerShareWechat;
      ImageView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.playerShareWechatCircle;
      ImageView wechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircle == null) {
        break missingId;
      }

      id = R.id.playerShareWechatCircleSnapshoot;
      ImageView wechatCircleSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircleSnapshot == null) {
        break missingId;
      }

      id = R.id.playerShareWechatSnapshoot;
      ImageView wechatSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (wechatSnapshot == null) {
        break missingId;
      }

      id = R.id.playerShareWeibo;
      ImageView weibo = ViewBindings.findChildViewById(rootView, id);
      if (weibo == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root of another type fails this cast with
      // ClassCastException.
      return new PlayerLandscapeFullscreenShareBinding((ConstraintLayout) rootView, close,
          container, qq, text, title, wechat, wechatCircle, wechatCircleSnapshot, wechatSnapshot,
          weibo);
    }
    // getResourceName turns the numeric ID into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view; IDs later in the sequence are not checked on that run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
