/*
 * Turns an inflated LinearLayout-rooted layout into an object holding typed references to twelve
 * of its descendant views, so callers read fields instead of searching the tree. Both inflate
 * overloads build the view tree and funnel into bind, which looks up each child by resource id in
 * a fixed order. bind calls the private constructor only once all twelve are found, so every
 * public field of a built instance is non-null and stays fixed. If any lookup fails, no instance
 * is produced, and a NullPointerException names the first id that was not found.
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

import com.ns.module.common.ResourceIds;

public final class DialogWebviewShareBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and handed out through getRoot, the single accessor the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view whose id is dialog_private_share_bottom_container, not to an id spelled like
   * the field name.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout dlgShareCancel;

  @NonNull
  public final LinearLayout dlgShareContainer;

  @NonNull
  public final FrameLayout dlgShareDouYin;

  @NonNull
  public final HorizontalScrollView dlgShareLayout;

  @NonNull
  public final FrameLayout dlgShareLink;

  @NonNull
  public final FrameLayout dlgShareQQ;

  @NonNull
  public final FrameLayout dlgShareWechat;

  @NonNull
  public final FrameLayout dlgShareWechatCircle;

  @NonNull
  public final FrameLayout dlgShareWeibo;

  @NonNull
  public final FrameLayout dlgShareXhs;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees every
   * field below was found and is non-null.
   */
  private DialogWebviewShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull View divider,
      @NonNull FrameLayout dlgShareCancel, @NonNull LinearLayout dlgShareContainer,
      @NonNull FrameLayout dlgShareDouYin, @NonNull HorizontalScrollView dlgShareLayout,
      @NonNull FrameLayout dlgShareLink, @NonNull FrameLayout dlgShareQQ,
      @NonNull FrameLayout dlgShareWechat, @NonNull FrameLayout dlgShareWechatCircle,
      @NonNull FrameLayout dlgShareWeibo, @NonNull FrameLayout dlgShareXhs) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.divider = divider;
    this.dlgShareCancel = dlgShareCancel;
    this.dlgShareContainer = dlgShareContainer;
    this.dlgShareDouYin = dlgShareDouYin;
    this.dlgShareLayout = dlgShareLayout;
    this.dlgShareLink = dlgShareLink;
    this.dlgShareQQ = dlgShareQQ;
    this.dlgShareWechat = dlgShareWechat;
    this.dlgShareWechatCircle = dlgShareWechatCircle;
    this.dlgShareWeibo = dlgShareWeibo;
    this.dlgShareXhs = dlgShareXhs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent fixed to false so the parent only supplies layout params, then
   * adds the root itself when asked; attachToParent true therefore needs a non-null parent, or
   * parent.addView throws. The single-argument overload above passes null and false, giving a
   * detached root.
   */
  @NonNull
  public static DialogWebviewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.dialog_webview_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewShareBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break straight to the error path below; id is
    // reassigned before each lookup, so on a break it holds the id that was just not found.
    missingId: {
      id = ResourceIds.Id.dialog_private_share_bottom_container;
      // findChildViewById searches the views under rootView and returns null when none of them
      // carries the id.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_private_share_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_cancel;
      FrameLayout dlgShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareCancel == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_container;
      LinearLayout dlgShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_dou_yin;
      FrameLayout dlgShareDouYin = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareDouYin == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_layout;
      HorizontalScrollView dlgShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_link;
      FrameLayout dlgShareLink = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareLink == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_qq;
      FrameLayout dlgShareQQ = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareQQ == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_wechat;
      FrameLayout dlgShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareWechat == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_wechat_circle;
      FrameLayout dlgShareWechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareWechatCircle == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_weibo;
      FrameLayout dlgShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareWeibo == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_share_xhs;
      FrameLayout dlgShareXhs = ViewBindings.findChildViewById(rootView, id);
      if (dlgShareXhs == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DialogWebviewShareBinding((LinearLayout) rootView, bottomContainer, divider,
          dlgShareCancel, dlgShareContainer, dlgShareDouYin, dlgShareLayout, dlgShareLink, dlgShareQQ,
          dlgShareWechat, dlgShareWechatCircle, dlgShareWeibo, dlgShareXhs);
    }
    // Example: if dialog_share_qq is absent but every earlier id was found, id still equals
    // ResourceIds.Id.dialog_share_qq here, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
