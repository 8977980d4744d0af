/*
 * Inflates or wraps a list-item layout with a FrameLayout root and exposes its five required child
 * views as typed fields. Both inflate overloads end in bind. bind looks up each child by id in a
 * fixed order and builds the holder only when every lookup succeeds; otherwise it throws, naming
 * the first id it could not find. After construction nothing changes: getRoot and the public
 * fields all point into the view passed to bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemSearchStockListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView resolution;

  @NonNull
  public final TextView title;

  private ItemSearchStockListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView badge, @NonNull RoundRectImageView cover, @NonNull TextView duration,
      @NonNull ImageView resolution, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.cover = cover;
    this.duration = duration;
    this.resolution = resolution;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchStockListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_* attributes against,
    // so they are dropped until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchStockListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds layout params suited
    // to the parent's type but does not add the view. Adding happens by hand below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_search_stock_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchStockListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = ResourceIds.Id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.Id.resolution;
      ImageView resolution = ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout; any other root type fails here with
      // ClassCastException, not with the missing-view error.
      return new ItemSearchStockListLayoutBinding((FrameLayout) rootView, badge, cover, duration,
          resolution, title);
    }
    // id still holds the lookup that broke out. For example, with badge and cover found but
    // duration absent, the message names duration, and resolution and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
