/*
 * Holds typed references to the back and share images, the message text and the detail link text
 * of the player_go_web layout, whose root must be a ConstraintLayout. inflate creates the views
 * and hands the root to bind. bind resolves the four IDs in a fixed order and either returns an
 * instance with every field non-null or throws naming the first ID missing.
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

public final class PlayerGoWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView text;

  /**
   * Bound from R.id.player_go_web_to_detail, so the field name and the layout ID differ.
   */
  @NonNull
  public final TextView toDetailText;

  private PlayerGoWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView share, @NonNull TextView text, @NonNull TextView toDetailText) {
    this.rootView = rootView;
    this.back = back;
    this.share = share;
    this.text = text;
    this.toDetailText = toDetailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerGoWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerGoWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below when requested, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.player_go_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerGoWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it naming the view that was
      // absent.
      id = R.id.player_go_web_back;
      ImageView back = rootView.findViewById(R.id.player_go_web_back);
      if (back == null) {
        break missingId;
      }

      id = R.id.player_go_web_share;
      ImageView share = rootView.findViewById(R.id.player_go_web_share);
      if (share == null) {
        break missingId;
      }

      id = R.id.player_go_web_text;
      TextView text = rootView.findViewById(R.id.player_go_web_text);
      if (text == null) {
        break missingId;
      }

      // Checked last, so this ID is reported only when back, share and text are all present.
      id = R.id.player_go_web_to_detail;
      TextView toDetailText = rootView.findViewById(R.id.player_go_web_to_detail);
      if (toDetailText == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new PlayerGoWebBinding((ConstraintLayout) rootView, back, share, text, toDetailText);
    }
    // getResourceName gives the full package:id/entry name of the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
