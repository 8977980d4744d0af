/*
 * Gives typed access to the search picture card: a FrameLayout root with a cover ImageView and a
 * FrameLayout cover container among its descendants. inflate builds the layout and hands its root
 * to bind. bind finds both children by id and throws an exception naming whichever is missing
 * first.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemSearchPictureCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout coverContainer;

  private ItemSearchPictureCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull FrameLayout coverContainer) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverContainer = coverContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPictureCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPictureCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from that parent. The
    // attach is left to addView, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_search_picture_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPictureCardBinding bind(@NonNull View rootView) {
    // If cover is missing, the container is never searched, and id still names cover in the
    // exception.
    int id;
    missingId: {
      id = ResourceIds.Id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. It is a different view from coverContainer,
      // which was found among the root's descendants.
      return new ItemSearchPictureCardBinding((FrameLayout) rootView, cover, coverContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
