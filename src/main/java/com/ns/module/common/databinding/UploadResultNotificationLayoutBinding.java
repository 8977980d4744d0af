/*
 * Binds a notification layout whose ConstraintLayout root holds a close ImageView and two
 * TextViews. Inflating goes through bind, which looks up those three children in a fixed order and
 * throws on the first one absent. Otherwise it builds a binding that also exposes the root as
 * notificationLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class UploadResultNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView seeDetail;

  @NonNull
  public final TextView text;

  /**
   * Points at the root view itself, so getRoot and this field return one and the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout notificationLayout;

  private UploadResultNotificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView seeDetail, @NonNull TextView text,
      @NonNull ConstraintLayout notificationLayout) {
    this.rootView = rootView;
    this.close = close;
    this.seeDetail = seeDetail;
    this.text = text;
    this.notificationLayout = notificationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadResultNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot become layout params, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadResultNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return this layout's root and not the parent. Adding to the
    // parent is done below on request, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.upload_result_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadResultNotificationLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.Id.upload_result_notification_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.upload_result_notification_see_detail;
      TextView seeDetail = ViewBindings.findChildViewById(rootView, id);
      if (seeDetail == null) {
        break missingId;
      }

      id = ResourceIds.Id.upload_result_notification_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // findChildViewById does not match the root view itself, so the root is taken by a cast
      // instead. A root that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout notificationLayout = (ConstraintLayout) rootView;

      return new UploadResultNotificationLayoutBinding((ConstraintLayout) rootView, close, seeDetail,
          text, notificationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
