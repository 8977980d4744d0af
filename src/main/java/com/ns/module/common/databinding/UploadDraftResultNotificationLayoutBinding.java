/*
 * Binds a notification layout rooted at a ConstraintLayout that holds a close ImageView and two
 * TextViews. bind looks up the three children by id and exposes the root twice, through getRoot
 * and as notificationLayout. It looks up the same child ids as
 * UploadResultNotificationLayoutBinding; the two differ only in which layout resource inflate
 * loads.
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

public final class UploadDraftResultNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView seeDetail;

  @NonNull
  public final TextView text;

  /**
   * Same object as rootView: it is taken from the root itself rather than looked up as a child.
   */
  @NonNull
  public final ConstraintLayout notificationLayout;

  private UploadDraftResultNotificationLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static UploadDraftResultNotificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadDraftResultNotificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets its layout params while
    // attachToParent decides whether to add it.
    View root = inflater.inflate(ResourceIds.Layout2.upload_draft_result_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadDraftResultNotificationLayoutBinding bind(@NonNull View rootView) {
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

      // The root is cast rather than searched for, because findChildViewById looks only below the
      // root and could not return it.
      ConstraintLayout notificationLayout = (ConstraintLayout) rootView;

      return new UploadDraftResultNotificationLayoutBinding((ConstraintLayout) rootView, close,
          seeDetail, text, notificationLayout);
    }
    // If close is missing, id still holds the close id, so its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
