/*
 * Binds the item_jinque_badge_detail_desc layout: a FrameLayout root and one TextView, exposed as
 * desc. inflate inflates the layout and passes it to bind. bind requires that child and fails with
 * its resource name otherwise.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemJinqueBadgeDetailDescBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by the id desc_text.
   */
  @NonNull
  public final TextView desc;

  private ItemJinqueBadgeDetailDescBinding(@NonNull FrameLayout rootView,
      @NonNull TextView desc) {
    this.rootView = rootView;
    this.desc = desc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJinqueBadgeDetailDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJinqueBadgeDetailDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; parent only lends layout
    // params.
    View root = inflater.inflate(ResourceIds.Layout2.item_jinque_badge_detail_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJinqueBadgeDetailDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so the error path after the block can name it.
      id = ResourceIds.Id.desc_text;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      return new ItemJinqueBadgeDetailDescBinding((FrameLayout) rootView, desc);
    }
    // Only reached when the desc_text lookup returns null, and the exception message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
