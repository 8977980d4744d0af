/*
 * Binds the player_cast_layout tree: a ConstraintLayout root with eleven required children, made
 * up of image views, text views, a LinearLayout and a SeekBar. inflate builds the view and passes
 * its root to bind. bind checks each id in turn and constructs the binding only when every one is
 * found. The final fields then give callers direct typed access to each child for as long as they
 * keep this binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class PlayerCastLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView castBack;

  @NonNull
  public final LinearLayout castBottom;

  @NonNull
  public final TextView castChange;

  @NonNull
  public final TextView castDuration;

  @NonNull
  public final TextView castName;

  @NonNull
  public final ImageView castPlayOrPause;

  @NonNull
  public final TextView castPosition;

  @NonNull
  public final SeekBar castProgress;

  @NonNull
  public final TextView castQuality;

  @NonNull
  public final ImageView castStop;

  /**
   * Holds the view whose id is title. The field name differs from the id, so look for R.id.title,
   * not titleText, when changing the layout.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. The
   * parameter title is stored in titleText.
   */
  private PlayerCastLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView castBack,
      @NonNull LinearLayout castBottom, @NonNull TextView castChange,
      @NonNull TextView castDuration, @NonNull TextView castName,
      @NonNull ImageView castPlayOrPause, @NonNull TextView castPosition,
      @NonNull SeekBar castProgress, @NonNull TextView castQuality, @NonNull ImageView castStop,
      @NonNull TextView title) {
    this.root = rootView;
    this.castBack = castBack;
    this.castBottom = castBottom;
    this.castChange = castChange;
    this.castDuration = castDuration;
    this.castName = castName;
    this.castPlayOrPause = castPlayOrPause;
    this.castPosition = castPosition;
    this.castProgress = castProgress;
    this.castQuality = castQuality;
    this.castStop = castStop;
    this.titleText = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerCastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the ConstraintLayout root comes back unattached. It is then added
    // to parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.player_cast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCastLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // Eleven lookups run in fixed order. For example, if cast_duration is absent, the bind stops
    // there, and cast_name and every later id are never searched.
    missingId: {
      id = R.id.cast_back;
      // findChildViewById searches the descendants of rootView and never rootView itself, so an id
      // placed on the ConstraintLayout root would not satisfy any of these lookups.
      ImageView castBack = ViewBindings.findChildViewById(rootView, id);
      if (castBack == null) {
        break missingId;
      }

      id = R.id.cast_bottom;
      LinearLayout castBottom = ViewBindings.findChildViewById(rootView, id);
      if (castBottom == null) {
        break missingId;
      }

      id = R.id.cast_change;
      TextView castChange = ViewBindings.findChildViewById(rootView, id);
      if (castChange == null) {
        break missingId;
      }

      id = R.id.cast_duration;
      TextView castDuration = ViewBindings.findChildViewById(rootView, id);
      if (castDuration == null) {
        break missingId;
      }

      id = R.id.cast_name;
      TextView castName = ViewBindings.findChildViewById(rootView, id);
      if (castName == null) {
        break missingId;
      }

      id = R.id.cast_play_or_pause;
      ImageView castPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (castPlayOrPause == null) {
        break missingId;
      }

      id = R.id.cast_position;
      TextView castPosition = ViewBindings.findChildViewById(rootView, id);
      if (castPosition == null) {
        break missingId;
      }

      id = R.id.cast_progress;
      SeekBar castProgress = ViewBindings.findChildViewById(rootView, id);
      if (castProgress == null) {
        break missingId;
      }

      id = R.id.cast_quality;
      TextView castQuality = ViewBindings.findChildViewById(rootView, id);
      if (castQuality == null) {
        break missingId;
      }

      id = R.id.cast_stop;
      ImageView castStop = ViewBindings.findChildViewById(rootView, id);
      if (castStop == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven children resolved. A layout
      // with a different root class throws ClassCastException here.
      return new PlayerCastLayoutBinding((ConstraintLayout) rootView, castBack, castBottom,
          castChange, castDuration, castName, castPlayOrPause, castPosition, castProgress,
          castQuality, castStop, title);
    }
    // The message carries the full resource name of the first missing id, for example one ending
    // in id/cast_quality when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
