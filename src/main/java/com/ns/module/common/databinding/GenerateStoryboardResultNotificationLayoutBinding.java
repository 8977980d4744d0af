/*
 * Binds the generate_storyboard_result_notification_layout views: a close ImageView, two TextViews
 * and the ConstraintLayout root. inflate creates the root and passes it to bind. bind looks up the
 * three children in order and throws a NullPointerException naming the first id it cannot find.
 * The root is exposed twice, through getRoot and through notificationLayout, both pointing at the
 * same object.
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

public final class GenerateStoryboardResultNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootV;

  @NonNull
  public final ImageView generateStoryboardNotificationClose;

  @NonNull
  public final TextView generateStoryboardNotificationSeeDetail;

  @NonNull
  public final TextView generateStoryboardNotificationText;

  /**
   * Same object as rootV: bind assigns it by casting the root, since the child lookup searches
   * only below the root and would not match the root's own id.
   */
  @NonNull
  public final ConstraintLayout notificationLayout;

  private GenerateStoryboardResultNotificationLayoutBinding(@NonNull ConstraintLayout rootV,
      @NonNull ImageView generateStoryboardNotificationClose,
      @NonNull TextView generateStoryboardNotificationSeeDetail,
      @NonNull TextView generateStoryboardNotificationText,
      @NonNull ConstraintLayout notificationLayout) {
    this.rootV = rootV;
    this.generateStoryboardNotificationClose = generateStoryboardNotificationClose;
    this.generateStoryboardNotificationSeeDetail = generateStoryboardNotificationSeeDetail;
    this.generateStoryboardNotificationText = generateStoryboardNotificationText;
    this.notificationLayout = notificationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootV;
  }

  @NonNull
  public static GenerateStoryboardResultNotificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenerateStoryboardResultNotificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; parent only supplies
    // layout params, and attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(ResourceIds.Layout2.generate_storyboard_result_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenerateStoryboardResultNotificationLayoutBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    // The id local is rewritten before each lookup so the error below can report the view whose
    // lookup just returned null.
    missingId: {
      id = ResourceIds.Id.generate_storyboard_notification_close;
      ImageView generateStoryboardNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (generateStoryboardNotificationClose == null) {
        break missingId;
      }

      id = ResourceIds.Id.generate_storyboard_notification_see_detail;
      TextView generateStoryboardNotificationSeeDetail = ViewBindings.findChildViewById(rootView, id);
      if (generateStoryboardNotificationSeeDetail == null) {
        break missingId;
      }

      id = ResourceIds.Id.generate_storyboard_notification_text;
      TextView generateStoryboardNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (generateStoryboardNotificationText == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than searched for; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout notificationLayout = (ConstraintLayout) rootView;

      return new GenerateStoryboardResultNotificationLayoutBinding((ConstraintLayout) rootView,
          generateStoryboardNotificationClose, generateStoryboardNotificationSeeDetail,
          generateStoryboardNotificationText, notificationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
