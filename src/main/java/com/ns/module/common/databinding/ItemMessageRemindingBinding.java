/*
 * Binds the item_message_reminding layout: a LinearLayout root holding an avatar, a RelativeLayout
 * named top, title, time and video texts, an other-content text, and a self-content text inside a
 * FrameLayout. inflate creates the tree, and bind looks up eight children by id in a fixed order.
 * The private constructor stores them only once all are found, and contentLayout is the root
 * itself rather than a separate child.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;

public final class ItemMessageRemindingBinding implements ViewBinding {
  /**
   * Declared as LinearLayout because bind casts the inflated root to that type; getRoot returns it
   * with that narrowed type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView otherContentTv;

  /**
   * selfContentLayout and selfContentTv are both required and looked up separately under rootView,
   * so each must carry its own id in the layout.
   */
  @NonNull
  public final FrameLayout selfContentLayout;

  @NonNull
  public final TextView selfContentTv;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView videoTv;

  private ItemMessageRemindingBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull LinearLayout contentLayout,
      @NonNull TextView otherContentTv, @NonNull FrameLayout selfContentLayout,
      @NonNull TextView selfContentTv, @NonNull TextView time, @NonNull TextView titleTv,
      @NonNull RelativeLayout top, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.otherContentTv = otherContentTv;
    this.selfContentLayout = selfContentLayout;
    this.selfContentTv = selfContentTv;
    this.time = time;
    this.titleTv = titleTv;
    this.top = top;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRemindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRemindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params, and attaching is left to the addView below.
    // Calling with attachToParent true and a null parent throws NullPointerException there.
    View root = inflater.inflate(ResourceIds.Layout2.item_message_reminding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRemindingBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks with id set to the view that was missing. Example: if the layout
    // lacks video_tv, the seven earlier lookups succeed, id becomes video_tv, and the thrown
    // message names it. If selfcontent_layout were also missing, that view would be reported
    // instead, because it is looked up first.
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The cast happens after the avatar lookup, so a non-LinearLayout root with no avatar
      // reports the missing avatar rather than a ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.Id.othercontent_tv;
      TextView otherContentTv = ViewBindings.findChildViewById(rootView, id);
      if (otherContentTv == null) {
        break missingId;
      }

      id = ResourceIds.Id.selfcontent_layout;
      FrameLayout selfContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfContentLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.selfcontent_tv;
      TextView selfContentTv = ViewBindings.findChildViewById(rootView, id);
      if (selfContentTv == null) {
        break missingId;
      }

      id = ResourceIds.Id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = ResourceIds.Id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_tv;
      TextView videoTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTv == null) {
        break missingId;
      }

      return new ItemMessageRemindingBinding((LinearLayout) rootView, avatar, contentLayout,
          otherContentTv, selfContentLayout, selfContentTv, time, titleTv, top, videoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
