/*
 * Holds one inflated item_creator_communication_history row, a LinearLayout root, and references
 * to six views inside it, including the custom AvatarWithVView and NSCustomNameView. The inflate
 * overloads produce the tree and pass it to bind. bind looks up each view in order and stops at
 * the first missing id. Because the fields are final and checked before construction, code using
 * the binding can read them without null checks.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemCreatorCommunicationHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The declared type must match the class used in the layout: findChildViewById returns the view
   * with an unchecked generic cast, so a mismatch surfaces as a ClassCastException here in bind.
   */
  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final NSCustomNameView creatorName;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private ItemCreatorCommunicationHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView content,
      @NonNull NSCustomNameView creatorName, @NonNull View divider, @NonNull TextView status,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.creatorName = creatorName;
    this.divider = divider;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorCommunicationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorCommunicationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row rather than the parent. The parent is
    // still used for layout params, and addView below attaches the row only on request.
    View root = inflater.inflate(R.layout.item_creator_communication_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorCommunicationHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order avatar, content, creator_name, divider, status, time. Because id is
    // reassigned before each one, the error below reports exactly the first view that is absent.
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.creator_name;
      NSCustomNameView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before any binding is returned.
      return new ItemCreatorCommunicationHistoryBinding((LinearLayout) rootView, avatar, content,
          creatorName, divider, status, time);
    }
    // Builds a message such as "Missing required view with ID: <package>:id/status" from the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
