/*
 * Binds a payment dialog layout rooted at a FrameLayout and resolves ten children: seven
 * TextViews, one ImageView, a LinearLayout and a ConstraintLayout. inflate builds the view tree
 * and hands its root to bind, and bind can also be used alone on a tree inflated elsewhere. Every
 * child is required, and the binding is only created once all ten lookups succeed, so its public
 * fields are never null.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class StoryboardPayDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final LinearLayout agreementContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView pay;

  @NonNull
  public final ConstraintLayout skuContainer;

  @NonNull
  public final TextView skuName;

  @NonNull
  public final TextView skuPriceText;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView titleText;

  private StoryboardPayDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView agreement, @NonNull LinearLayout agreementContainer,
      @NonNull ImageView close, @NonNull TextView description, @NonNull TextView pay,
      @NonNull ConstraintLayout skuContainer, @NonNull TextView skuName,
      @NonNull TextView skuPriceText, @NonNull TextView tip, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.agreementContainer = agreementContainer;
    this.close = close;
    this.description = description;
    this.pay = pay;
    this.skuContainer = skuContainer;
    this.skuName = skuName;
    this.skuPriceText = skuPriceText;
    this.tip = tip;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryboardPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent and no attachment. The root's layout attributes
    // then have no container to produce layout params and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryboardPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the dialog root instead of the parent, which bind
    // needs. Attachment is handled just after.
    View root = inflater.inflate(ResourceIds.Layout2.storyboard_pay_dialog_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryboardPayDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Ten checks run in declaration order, agreement first and title text last. If both close
      // and tip were missing, the message would name close, because its check comes earlier.
      id = ResourceIds.Id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = ResourceIds.Id.agreement_container;
      LinearLayout agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = ResourceIds.Id.sku_container;
      ConstraintLayout skuContainer = ViewBindings.findChildViewById(rootView, id);
      if (skuContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.sku_name;
      TextView skuName = ViewBindings.findChildViewById(rootView, id);
      if (skuName == null) {
        break missingId;
      }

      id = ResourceIds.Id.sku_price_text;
      TextView skuPriceText = ViewBindings.findChildViewById(rootView, id);
      if (skuPriceText == null) {
        break missingId;
      }

      id = ResourceIds.Id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all ten children were found. The root cast throws ClassCastException if
      // the inflated root is not a FrameLayout.
      return new StoryboardPayDialogLayoutBinding((FrameLayout) rootView, agreement,
          agreementContainer, close, description, pay, skuContainer, skuName, skuPriceText, tip,
          titleText);
    }
    // getResourceName maps the id back to its package:type/entry name for the message. An id
    // unknown to these resources would raise Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
