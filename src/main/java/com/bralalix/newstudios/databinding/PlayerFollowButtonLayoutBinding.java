/*
 * Binds the follow button layout: a RelativeLayout root holding a followed label, an unfollow
 * label and a progress bar, each exposed as a typed final field. inflate builds
 * R.layout.player_follow_button_layout and calls bind. bind looks the three children up by ID and
 * either returns a fully populated instance or throws for the first ID not found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class PlayerFollowButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CompoundDrawablesTextView followedText;

  @NonNull
  public final TextView unFollowText;

  /**
   * Bound from R.id.white_loading, so the field name and the layout ID differ; look for
   * white_loading in the layout when changing this view.
   */
  @NonNull
  public final ProgressBar loading;

  private PlayerFollowButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CompoundDrawablesTextView followedText, @NonNull TextView unFollowText,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.followedText = followedText;
    this.unFollowText = unFollowText;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFollowButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFollowButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, shapes the root's layout parameters only; attaching is left to the
    // addView step, which requires a non-null parent.
    View root = inflater.inflate(R.layout.player_follow_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFollowButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.followed_text;
      CompoundDrawablesTextView followedText = rootView.findViewById(R.id.followed_text);
      if (followedText == null) {
        break missingId;
      }

      // Checked only after followed_text was found, so a layout missing both labels reports
      // followed_text.
      id = R.id.un_follow_text;
      TextView unFollowText = rootView.findViewById(R.id.un_follow_text);
      if (unFollowText == null) {
        break missingId;
      }

      id = R.id.white_loading;
      ProgressBar loading = rootView.findViewById(R.id.white_loading);
      if (loading == null) {
        break missingId;
      }

      // Casting the root means a root that is not a RelativeLayout throws ClassCastException here
      // rather than the missing-view error.
      return new PlayerFollowButtonLayoutBinding((RelativeLayout) rootView, followedText,
          unFollowText, loading);
    }
    // Example: with both labels present but no white_loading view, id still holds
    // R.id.white_loading and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
