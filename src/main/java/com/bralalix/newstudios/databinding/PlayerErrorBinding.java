/*
 * Gives typed access to the back and share images and the message text of the player_error layout,
 * whose root must be a ConstraintLayout. inflate creates the views and delegates to bind. bind
 * checks the three IDs in the order back, share, text, and throws on the first one missing.
 * Otherwise it returns an instance whose fields are all non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PlayerErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView text;

  private PlayerErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView share, @NonNull TextView text) {
    this.rootView = rootView;
    this.back = back;
    this.share = share;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the optional addView below controls attachment; a given
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.player_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order here fixes which ID is reported: with both share and text missing, the
      // message names player_error_share.
      id = R.id.player_error_back;
      ImageView back = rootView.findViewById(R.id.player_error_back);
      if (back == null) {
        break missingId;
      }

      id = R.id.player_error_share;
      ImageView share = rootView.findViewById(R.id.player_error_share);
      if (share == null) {
        break missingId;
      }

      id = R.id.player_error_text;
      TextView text = rootView.findViewById(R.id.player_error_text);
      if (text == null) {
        break missingId;
      }

      // The root is cast directly; a root that is not a ConstraintLayout throws ClassCastException
      // instead of the missing-view error.
      return new PlayerErrorBinding((ConstraintLayout) rootView, back, share, text);
    }
    // Reached only through a break, when id holds the first ID that findViewById could not
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
