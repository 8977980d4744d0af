/*
 * Binds the portrait one-click login layout, rooted in a RelativeLayout, to four typed TextViews:
 * slogan, switch login methods, title and WeChat login. Inflating creates the view tree without
 * attaching it, optionally adds it to the parent, then hands it to bind. Bind looks the four
 * children up in a fixed order and constructs the binding only when all of them exist, so the
 * public fields are never null on a returned instance.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.account.login.LoginResources;

public final class OneClickLoginFullPortLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView sloganView;

  @NonNull
  public final TextView switchLoginMethodsView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView wechatLoginView;

  private OneClickLoginFullPortLayoutBinding(@NonNull RelativeLayout root,
      @NonNull TextView sloganView, @NonNull TextView switchLoginMethodsView,
      @NonNull TextView titleView, @NonNull TextView wechatLoginView) {
    this.root = root;
    this.sloganView = sloganView;
    this.switchLoginMethodsView = switchLoginMethodsView;
    this.titleView = titleView;
    this.wechatLoginView = wechatLoginView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OneClickLoginFullPortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneClickLoginFullPortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that inflate returns the layout root itself; with true it would return
    // the parent, and bind would then search the wrong view.
    View root = inflater.inflate(LoginResources.Layout2.one_click_login_full_port_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneClickLoginFullPortLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Lookups run slogan, switch_login_methods, title, wechat_login. Only the first absent ID is
    // reported, because the break leaves the block with id still set to it.
    missingId: {
      id = LoginResources.Id.slogan;
      TextView sloganView = ViewBindings.findChildViewById(rootView, id);
      if (sloganView == null) {
        break missingId;
      }

      id = LoginResources.Id.switch_login_methods;
      TextView switchLoginMethodsView = ViewBindings.findChildViewById(rootView, id);
      if (switchLoginMethodsView == null) {
        break missingId;
      }

      id = LoginResources.Id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = LoginResources.Id.wechat_login;
      TextView wechatLoginView = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the bound tree's root is not a RelativeLayout.
      return new OneClickLoginFullPortLayoutBinding((RelativeLayout) rootView, sloganView,
          switchLoginMethodsView, titleView, wechatLoginView);
    }
    // The failure is raised as a NullPointerException that carries the resource name, not the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
