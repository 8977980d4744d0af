/*
 * Wraps the item_user_followed row. inflate builds the view tree, and bind collects its avatar,
 * text views and self-content frame into final public fields, with the root LinearLayout also
 * exposed as container. bind checks each child in a fixed order and stops at the first absent one,
 * so a layout missing several views reports only the earliest in that order. Callers read the
 * fields directly after inflate or bind returns, and nothing is looked up again later.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;

public final class ItemUserFollowedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Same object as the root view, not a separate child: getRoot() and container return one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView otherContentText;

  @NonNull
  public final FrameLayout selfContentLayout;

  @NonNull
  public final TextView selfContentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView videoText;

  private ItemUserFollowedBinding(@NonNull LinearLayout rootView, @NonNull AvatarWithVView avatar,
      @NonNull LinearLayout container, @NonNull TextView otherContentText,
      @NonNull FrameLayout selfContentLayout, @NonNull TextView selfContentText,
      @NonNull TextView timeText, @NonNull TextView titleText, @NonNull TextView videoText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.otherContentText = otherContentText;
    this.selfContentLayout = selfContentLayout;
    this.selfContentText = selfContentText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.videoText = videoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so the inflater can still use parent for layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_user_followed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserFollowedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes container, so this step cannot break out.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.Id.othercontent_tv;
      TextView otherContentText = ViewBindings.findChildViewById(rootView, id);
      if (otherContentText == null) {
        break missingId;
      }

      id = ResourceIds.Id.selfcontent_layout;
      FrameLayout selfContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfContentLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.selfcontent_tv;
      TextView selfContentText = ViewBindings.findChildViewById(rootView, id);
      if (selfContentText == null) {
        break missingId;
      }

      // Order matters for the message: if both time and video_tv are absent, the break here fires
      // first and the exception names time.
      id = ResourceIds.Id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_tv;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      return new ItemUserFollowedBinding((LinearLayout) rootView, avatar, container,
          otherContentText, selfContentLayout, selfContentText, timeText, titleText, videoText);
    }
    // getResourceName turns the id still held in id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
