/*
 * Binds the player position layout under a RelativeLayout root: a ProgressBar, three TextViews and
 * a plain View. Either inflate overload loads the layout and passes its top view to bind. bind
 * finds the five children by id, in order, and throws a NullPointerException naming the first id
 * it cannot find, so a returned binding has no null fields.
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

import com.ns.module.common.AppResources;

public final class EduPlayerPositionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView currentPositionText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final View guideline;

  @NonNull
  public final ProgressBar positionProgressBar;

  @NonNull
  public final TextView slash;

  /**
   * Private, so instances come only from bind, after all five lookups have succeeded.
   */
  private EduPlayerPositionLayoutBinding(@NonNull RelativeLayout root,
      @NonNull TextView currentPositionText, @NonNull TextView durationText,
      @NonNull View guideline, @NonNull ProgressBar positionProgressBar, @NonNull TextView slash) {
    this.root = root;
    this.currentPositionText = currentPositionText;
    this.durationText = durationText;
    this.guideline = guideline;
    this.positionProgressBar = positionProgressBar;
    this.slash = slash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static EduPlayerPositionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EduPlayerPositionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false makes the call return the layout's own
    // root for bind, and attaching happens separately below.
    View root = inflater.inflate(AppResources.Layout2.edu_player_position_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EduPlayerPositionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks to the throw with id still set to the failing id. For example, a
    // missing video_detail_slash skips the return and is reported by name.
    missingId: {
      id = AppResources.Id.currentPosition;
      TextView currentPositionText = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionText == null) {
        break missingId;
      }

      id = AppResources.Id.duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = AppResources.Id.video_detail_guidline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResources.Id.video_detail_position_progressbar;
      ProgressBar positionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (positionProgressBar == null) {
        break missingId;
      }

      id = AppResources.Id.video_detail_slash;
      TextView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      // The root is cast, not looked up; a top view that is not a RelativeLayout throws a
      // ClassCastException here.
      return new EduPlayerPositionLayoutBinding((RelativeLayout) rootView, currentPositionText,
          durationText, guideline, positionProgressBar, slash);
    }
    // Converts the failing numeric id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
