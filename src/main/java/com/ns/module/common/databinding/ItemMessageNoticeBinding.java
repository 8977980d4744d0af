/*
 * Binds the item_message_notice layout: an avatar view, a title, a time text and a clickable URL
 * text inside its own RelativeLayout, all under a ConstraintLayout root. inflate produces the view
 * tree and delegates to bind, which resolves five children by id and reuses the root as
 * contentLayout. The resulting binding exposes every view as a final field and never reassigns
 * them.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;

public final class ItemMessageNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Not a separate child: bind assigns the same ConstraintLayout as rootView, so changes made
   * through contentLayout affect the whole item.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView clickUrl;

  @NonNull
  public final RelativeLayout clickUrlLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleTv;

  private ItemMessageNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView clickUrl, @NonNull RelativeLayout clickUrlLayout, @NonNull TextView time,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.clickUrl = clickUrl;
    this.clickUrlLayout = clickUrlLayout;
    this.time = time;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_message_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNoticeBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break skips the constructor with id still holding that
    // lookup's id. Example: if title_tv is absent, avatar, click URL, its layout and time all
    // resolve. id then becomes title_tv, titleTv is null, and the exception names title_tv.
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast here, after the avatar check, so a root that is not a ConstraintLayout
      // throws ClassCastException only once the avatar has been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.Id.msg_notice_click_url;
      TextView clickUrl = ViewBindings.findChildViewById(rootView, id);
      if (clickUrl == null) {
        break missingId;
      }

      id = ResourceIds.Id.msg_notice_click_url_layout;
      RelativeLayout clickUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickUrlLayout == null) {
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

      return new ItemMessageNoticeBinding((ConstraintLayout) rootView, avatar, contentLayout,
          clickUrl, clickUrlLayout, time, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
