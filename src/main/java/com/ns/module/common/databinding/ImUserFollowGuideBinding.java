/*
 * Gives typed access to a follow guide layout whose root is a FrameLayout holding a close
 * ImageView and a follow_guide TextView. inflate creates the tree and passes its root to bind,
 * which resolves close first and then follow_guide. bind returns a binding only when both exist
 * and otherwise throws with the name of the missing id.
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

public final class ImUserFollowGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView followGuide;

  private ImUserFollowGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView followGuide) {
    this.rootView = rootView;
    this.close = close;
    this.followGuide = followGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImUserFollowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImUserFollowGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; the manual addView attaches it
    // only on request and needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.im_user_follow_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImUserFollowGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null from either lookup leaves this block early with id still set to the id that failed.
    missingId: {
      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_guide;
      TextView followGuide = ViewBindings.findChildViewById(rootView, id);
      if (followGuide == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups have
      // passed.
      return new ImUserFollowGuideBinding((FrameLayout) rootView, close, followGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
