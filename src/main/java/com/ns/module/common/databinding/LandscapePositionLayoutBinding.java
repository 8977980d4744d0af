/*
 * Holds five children of the landscape_position_layout layout, three TextViews, a ProgressBar and
 * a plain View, under a RelativeLayout root. Both inflate overloads end in bind, which looks up
 * each child by id in order and throws NullPointerException naming the first one missing. A
 * returned binding therefore has no null field. Because the root is a RelativeLayout, getRoot and
 * the cast in bind use that type.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * A view binding class for the layout: `com.ns.module.common:layout/landscape_position_layout`
 */
public final class LandscapePositionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView currentPosition;

  @NonNull
  public final TextView duration;

  /**
   * Declared as View, so whatever view class the layout places under video_detail_guidline
   * matches.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView slash;

  private LandscapePositionLayoutBinding(@NonNull RelativeLayout root,
      @NonNull TextView currentPosition, @NonNull TextView duration, @NonNull View guideline,
      @NonNull ProgressBar progressBar, @NonNull TextView slash) {
    this.root = root;
    this.currentPosition = currentPosition;
    this.duration = duration;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.slash = slash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LandscapePositionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandscapePositionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; a true attachToParent with a
    // null parent throws NullPointerException on addView.
    View root = inflater.inflate(ResourceIds.Layout2.landscape_position_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandscapePositionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a view is missing the break leaves id on that view and
    // the throw reports it.
    missingId: {
      id = ResourceIds.Id.currentPosition;
      TextView currentPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      id = ResourceIds.Id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_guidline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_position_progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_slash;
      TextView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; another type throws
      // ClassCastException here.
      return new LandscapePositionLayoutBinding((RelativeLayout) rootView, currentPosition,
          duration, guideline, progressBar, slash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
