/*
 * Binds the dialog_vip_filter layout: a ConstraintLayout root with a close image, a cover image, a
 * description text and a confirm AppCompatButton. Both inflate overloads pass the inflated root to
 * bind. bind finds all four children by ID before it calls the private constructor, so a built
 * binding always holds every view.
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

import com.ns.module.common.R;

public final class DialogVipFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vipFilterClose;

  /**
   * Typed as AppCompatButton, so the layout view under vip_filter_confirm must be that class or a
   * subclass, or the lookup assignment fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatButton vipFilterConfirm;

  @NonNull
  public final ImageView vipFilterCover;

  @NonNull
  public final TextView vipFilterDescription;

  private DialogVipFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView vipFilterClose,
      @NonNull AppCompatButton vipFilterConfirm, @NonNull ImageView vipFilterCover,
      @NonNull TextView vipFilterDescription) {
    this.rootView = rootView;
    this.vipFilterClose = vipFilterClose;
    this.vipFilterConfirm = vipFilterConfirm;
    this.vipFilterCover = vipFilterCover;
    this.vipFilterDescription = vipFilterDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with a null parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static DialogVipFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static DialogVipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks close, confirm, cover, then description. The root cast to ConstraintLayout happens only
   * at the end, after all four lookups succeed.
   */
  @NonNull
  public static DialogVipFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.vip_filter_close;
      ImageView vipFilterClose = ViewBindings.findChildViewById(rootView, id);
      if (vipFilterClose == null) {
        break missingId;
      }

      id = R.id.vip_filter_confirm;
      AppCompatButton vipFilterConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vipFilterConfirm == null) {
        break missingId;
      }

      id = R.id.vip_filter_cover;
      ImageView vipFilterCover = ViewBindings.findChildViewById(rootView, id);
      if (vipFilterCover == null) {
        break missingId;
      }

      id = R.id.vip_filter_description;
      TextView vipFilterDescription = ViewBindings.findChildViewById(rootView, id);
      if (vipFilterDescription == null) {
        break missingId;
      }

      return new DialogVipFilterBinding((ConstraintLayout) rootView, vipFilterClose,
          vipFilterConfirm, vipFilterCover, vipFilterDescription);
    }
    // id names the first child that was missing, such as vip_filter_cover when the close and
    // confirm views exist but the cover does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
