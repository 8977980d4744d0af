/*
 * Binds the activity_group_notification layout to typed fields: three ConstraintLayout rows, each
 * paired by ID name with an ImageView. inflate creates the tree from that layout, and bind
 * resolves all six views in the order the fields are declared. bind stops at the first absent ID
 * and throws a NullPointerException that names it. The private constructor only stores references,
 * so a returned binding always has all six set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each row field has a matching check ImageView field. The two are looked up separately, so
   * either one missing from the layout makes bind fail.
   */
  @NonNull
  public final ConstraintLayout notificationAll;

  @NonNull
  public final ImageView notificationAllCheck;

  @NonNull
  public final ConstraintLayout notificationImportant;

  @NonNull
  public final ImageView notificationImportantCheck;

  @NonNull
  public final ConstraintLayout notificationNone;

  @NonNull
  public final ImageView notificationNoneCheck;

  private ActivityGroupNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout notificationAll, @NonNull ImageView notificationAllCheck,
      @NonNull ConstraintLayout notificationImportant,
      @NonNull ImageView notificationImportantCheck, @NonNull ConstraintLayout notificationNone,
      @NonNull ImageView notificationNoneCheck) {
    this.rootView = rootView;
    this.notificationAll = notificationAll;
    this.notificationAllCheck = notificationAllCheck;
    this.notificationImportant = notificationImportant;
    this.notificationImportantCheck = notificationImportantCheck;
    this.notificationNone = notificationNone;
    this.notificationNoneCheck = notificationNoneCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must place getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only lends layout parameters, and attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.activity_group_notification, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupNotificationBinding bind(@NonNull View rootView) {
    // Records the ID being searched, so the error raised after the labelled block names it.
    int id;
    // Lookups follow a fixed order. With notification_all and notification_all_check present but
    // notification_important absent, the third break fires, the message names
    // notification_important, and the last three IDs are never searched.
    missingId: {
      id = R.id.notification_all;
      // Searches descendants of rootView, and the assignment casts the result, so a view of the
      // wrong class under this ID throws ClassCastException instead of breaking.
      ConstraintLayout notificationAll = ViewBindings.findChildViewById(rootView, id);
      if (notificationAll == null) {
        break missingId;
      }

      id = R.id.notification_all_check;
      ImageView notificationAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (notificationAllCheck == null) {
        break missingId;
      }

      id = R.id.notification_important;
      ConstraintLayout notificationImportant = ViewBindings.findChildViewById(rootView, id);
      if (notificationImportant == null) {
        break missingId;
      }

      id = R.id.notification_important_check;
      ImageView notificationImportantCheck = ViewBindings.findChildViewById(rootView, id);
      if (notificationImportantCheck == null) {
        break missingId;
      }

      id = R.id.notification_none;
      ConstraintLayout notificationNone = ViewBindings.findChildViewById(rootView, id);
      if (notificationNone == null) {
        break missingId;
      }

      id = R.id.notification_none_check;
      ImageView notificationNoneCheck = ViewBindings.findChildViewById(rootView, id);
      if (notificationNoneCheck == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the cast requires a FrameLayout root.
      return new ActivityGroupNotificationBinding((FrameLayout) rootView, notificationAll,
          notificationAllCheck, notificationImportant, notificationImportantCheck, notificationNone,
          notificationNoneCheck);
    }
    // Converts the failed numeric ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
