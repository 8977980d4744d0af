/*
 * Binds the not_vip_error layout, whose ConstraintLayout root contains an icon, a text and an
 * AppCompatButton found by id. The inflate overloads build the tree and call bind. bind stops at
 * the first missing id and throws a NullPointerException naming it. The root is exposed twice:
 * through getRoot() and as the public container field.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class NotVipErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView notVipErrorIcon;

  @NonNull
  public final TextView notVipErrorText;

  @NonNull
  public final AppCompatButton notVipErrorTry;

  /**
   * Not a separate child: bind fills it with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  private NotVipErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView notVipErrorIcon,
      @NonNull TextView notVipErrorText, @NonNull AppCompatButton notVipErrorTry,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.notVipErrorIcon = notVipErrorIcon;
    this.notVipErrorText = notVipErrorText;
    this.notVipErrorTry = notVipErrorTry;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotVipErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotVipErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's root. When attachToParent
    // is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.not_vip_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotVipErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.Id.not_vip_error_icon;
      ImageView notVipErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (notVipErrorIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.not_vip_error_text;
      TextView notVipErrorText = ViewBindings.findChildViewById(rootView, id);
      if (notVipErrorText == null) {
        break missingId;
      }

      id = ResourceIds.Id.not_vip_error_try;
      AppCompatButton notVipErrorTry = ViewBindings.findChildViewById(rootView, id);
      if (notVipErrorTry == null) {
        break missingId;
      }

      // Cast rather than looked up, since the lookups search only beneath the root. A root of
      // another type throws ClassCastException here, after the three lookups pass.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new NotVipErrorBinding((ConstraintLayout) rootView, notVipErrorIcon, notVipErrorText,
          notVipErrorTry, container);
    }
    // id holds the value set just before the failing lookup. For example, it is not_vip_error_try
    // if the icon and text were found but the button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
