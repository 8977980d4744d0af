/*
 * Binds the item_message_notice_team layout, a ConstraintLayout row with a circular avatar, title
 * and time texts, agree and decline action texts, and two result texts. inflate builds the views
 * and calls bind, which resolves seven children in order and constructs the binding. getRoot
 * returns the ConstraintLayout, and contentLayout is that same object.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;

public final class ItemMessageNoticeTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * agree and decline are bound from action_agree and action_decline. resultAgree and
   * resultDecline come from result_agree and result_decline, which are separate required views in
   * the same layout.
   */
  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView decline;

  /**
   * Typed as CircleImageView, unlike the avatar field of the notice layout. The generic lookup
   * result is cast to this type on assignment, so a different view class under the avatar id fails
   * with ClassCastException.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView resultAgree;

  @NonNull
  public final TextView resultDecline;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleTv;

  private ItemMessageNoticeTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agree, @NonNull TextView decline, @NonNull CircleImageView avatar,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView resultAgree,
      @NonNull TextView resultDecline, @NonNull TextView time, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.agree = agree;
    this.decline = decline;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.resultAgree = resultAgree;
    this.resultDecline = resultDecline;
    this.time = time;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNoticeTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNoticeTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params only. A true attachToParent adds the root
    // afterwards via addView, which needs parent to be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.item_message_notice_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNoticeTeamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.action_agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = ResourceIds.Id.action_decline;
      TextView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = ResourceIds.Id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // No lookup is made for contentLayout: the root is reused once the avatar lookup succeeds,
      // and a root of another type fails at this cast.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.Id.result_agree;
      TextView resultAgree = ViewBindings.findChildViewById(rootView, id);
      if (resultAgree == null) {
        break missingId;
      }

      id = ResourceIds.Id.result_decline;
      TextView resultDecline = ViewBindings.findChildViewById(rootView, id);
      if (resultDecline == null) {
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

      return new ItemMessageNoticeTeamBinding((ConstraintLayout) rootView, agree, decline, avatar,
          contentLayout, resultAgree, resultDecline, time, titleTv);
    }
    // Reached only when a lookup broke out of the block. For a missing result_decline, the message
    // ends with that id's full package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
