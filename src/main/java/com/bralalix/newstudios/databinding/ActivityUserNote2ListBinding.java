/*
 * Binds the note2 list layout. Its root is a ConstraintLayout holding a FrameLayout
 * fragment_container and a Note2PublishNotificationView. The inflate methods build the tree and
 * call bind. bind checks both ids in order and returns a holder of final fields, or throws a
 * NullPointerException naming the missing one.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.print.v2.Note2PublishNotificationView;
import com.bralalix.newstudios.R;

public final class ActivityUserNote2ListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Note2PublishNotificationView note2PublishNotification;

  private ActivityUserNote2ListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer,
      @NonNull Note2PublishNotificationView note2PublishNotification) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.note2PublishNotification = note2PublishNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserNote2ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserNote2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_note2_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserNote2ListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the one that was missing. If
    // fragment_container is present but note2_publish_notification is not, that second id is
    // reported.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.note2_publish_notification;
      Note2PublishNotificationView note2PublishNotification = ViewBindings.findChildViewById(rootView, id);
      if (note2PublishNotification == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityUserNote2ListBinding((ConstraintLayout) rootView, fragmentContainer,
          note2PublishNotification);
    }
    // Turns the failed id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
