/*
 * Binds a ranking row with a ConstraintLayout root and seven required children: badge, cover,
 * rankDivider, duration, index, nickName and rankTitle. bind looks them up one by one in that
 * order, reassigning id before each lookup. The first null result jumps out of the labeled block
 * and throws a NullPointerException naming that id, so the later children are never searched. Only
 * when all seven are found is the root cast and the binding built, so callers can use every field
 * without null checks.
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
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemDiscoveryRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RoundRectImageView cover;

  /**
   * Found under the discovery_rank_divider id; typed as plain View, so any view class works.
   */
  @NonNull
  public final View rankDivider;

  @NonNull
  public final TextView duration;

  /**
   * Typed ImageView, so the view under the index id must be an image view or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView index;

  /**
   * The view under nick_name must be an NSCustomNameView or subclass for the typed assignment in
   * bind to succeed.
   */
  @NonNull
  public final NSCustomNameView nickName;

  /**
   * Mapped from the title id, not from an id named after the field.
   */
  @NonNull
  public final TextView rankTitle;

  private ItemDiscoveryRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull RoundRectImageView cover, @NonNull View rankDivider, @NonNull TextView duration,
      @NonNull ImageView index, @NonNull NSCustomNameView nickName,
      @NonNull TextView rankTitle) {
    this.rootView = rootView;
    this.badge = badge;
    this.cover = cover;
    this.rankDivider = rankDivider;
    this.duration = duration;
    this.index = index;
    this.nickName = nickName;
    this.rankTitle = rankTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; the root is added below only when
    // requested.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Example: if both index and title are absent, lookup stops at index, the fifth check, so
      // only index is named.
      id = ResourceIds.Id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.discovery_rank_divider;
      View rankDivider = ViewBindings.findChildViewById(rootView, id);
      if (rankDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.Id.index;
      ImageView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = ResourceIds.Id.nick_name;
      NSCustomNameView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView rankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Each one passed here was already
      // checked non-null.
      return new ItemDiscoveryRankBinding((ConstraintLayout) rootView, badge, cover, rankDivider,
          duration, index, nickName, rankTitle);
    }
    // The numeric id is converted to its resource name so the failure shows which of the seven
    // views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
