/*
 * Binds the item_invalid_video_list_layout layout: a ConstraintLayout root with one required
 * RoundRectImageView child, exposed as cover. inflate produces the view, and bind looks up that
 * child. If the child is absent, bind throws with its resource name.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemInvalidVideoListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id item_invalid_video_cover, not under an id named cover.
   */
  @NonNull
  public final RoundRectImageView cover;

  private ItemInvalidVideoListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvalidVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvalidVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_invalid_video_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvalidVideoListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block by break skips the return and falls through to the error path,
    // with id still set to the failed lookup.
    missingId: {
      id = ResourceIds.Id.item_invalid_video_cover;
      RoundRectImageView itemInvalidVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (itemInvalidVideoCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemInvalidVideoListLayoutBinding((ConstraintLayout) rootView,
          itemInvalidVideoCover);
    }
    // Turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
