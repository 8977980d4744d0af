/*
 * Wraps the views of the layout player_landscape_fullscreen_completed in one object with a typed
 * field for each view, so callers reach them without doing their own lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required id under
 * that root in a fixed order and calls the private constructor only after every lookup has found
 * its view. A missing id ends in a NullPointerException carrying that id's resource name, so a
 * binding that is returned holds no null field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PlayerLandscapeFullscreenCompletedBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. bind casts the view it received and stores it
   * here, so this is that same object, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playerReplayBack;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing itself, yet bind still
   * requires it, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline playerReplayGuideline;

  @NonNull
  public final ImageView playerReplayMoreOptions;

  @NonNull
  public final ImageView playerReplayQQ;

  @NonNull
  public final TextView playerReplayReplay;

  @NonNull
  public final LinearLayout playerReplayShareButton;

  @NonNull
  public final TextView playerReplayTitle;

  @NonNull
  public final ImageView playerReplayWechat;

  @NonNull
  public final ImageView playerReplayWechatCircle;

  @NonNull
  public final ImageView playerReplayWechatCircleSnapshoot;

  @NonNull
  public final ImageView playerReplayWechatSnapshoot;

  @NonNull
  public final ImageView playerReplayWeibo;

  /**
   * Private so that bind is the only way to build a binding; by the time the constructor runs,
   * bind has null-checked every argument.
   */
  private PlayerLandscapeFullscreenCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playerReplayBack, @NonNull Guideline playerReplayGuideline,
      @NonNull ImageView playerReplayMoreOptions, @NonNull ImageView playerReplayQQ,
      @NonNull TextView playerReplayReplay, @NonNull LinearLayout playerReplayShareButton,
      @NonNull TextView playerReplayTitle, @NonNull ImageView playerReplayWechat,
      @NonNull ImageView playerReplayWechatCircle,
      @NonNull ImageView playerReplayWechatCircleSnapshoot,
      @NonNull ImageView playerReplayWechatSnapshoot, @NonNull ImageView playerReplayWeibo) {
    this.rootView = rootView;
    this.playerReplayBack = playerReplayBack;
    this.playerReplayGuideline = playerReplayGuideline;
    this.playerReplayMoreOptions = playerReplayMoreOptions;
    this.playerReplayQQ = playerReplayQQ;
    this.playerReplayReplay = playerReplayReplay;
    this.playerReplayShareButton = playerReplayShareButton;
    this.playerReplayTitle = playerReplayTitle;
    this.playerReplayWechat = playerReplayWechat;
    this.playerReplayWechatCircle = playerReplayWechatCircle;
    this.playerReplayWechatCircleSnapshoot = playerReplayWechatCircleSnapshoot;
    this.playerReplayWechatSnapshoot = playerReplayWechatSnapshoot;
    this.playerReplayWeibo = playerReplayWeibo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means nothing is attached and the layout's root gets no layout
   * parameters derived from a parent.
   */
  @NonNull
  public static PlayerLandscapeFullscreenCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLandscapeFullscreenCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches by hand, because LayoutInflater.inflate returns the
    // parent rather than the layout's root when asked to attach, and bind needs the layout's root.
    View root = inflater.inflate(R.layout.player_landscape_fullscreen_completed, parent, false);
    // If attachToParent is true while parent is null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given view and all its descendants, so a view nested at any depth is
   * found. A view with the right id but the wrong class fails with a ClassCastException at its
   * assignment, not through the missing-id path.
   */
  @NonNull
  public static PlayerLandscapeFullscreenCompletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so after a break id still holds the id that
      // failed. For example, if playerReplayQQ is absent, the first three lookups pass and the
      // exception names the playerReplayQQ resource.
      id = R.id.playerReplayBack;
      ImageView playerReplayBack = rootView.findViewById(id);
      if (playerReplayBack == null) {
        break missingId;
      }

      id = R.id.playerReplayGuideline;
      Guideline playerReplayGuideline = rootView.findViewById(id);
      if (playerReplayGuideline == null) {
        break missingId;
      }

      id = R.id.playerReplayMoreOptions;
      ImageView playerReplayMoreOptions = rootView.findViewById(id);
      if (playerReplayMoreOptions == null) {
        break missingId;
      }

      id = R.id.playerReplayQQ;
      ImageView playerReplayQQ = rootView.findViewById(id);
      if (playerReplayQQ == null) {
        break missingId;
      }

      id = R.id.playerReplayReplay;
      TextView playerReplayReplay = rootView.findViewById(id);
      if (playerReplayReplay == null) {
        break missingId;
      }

      id = R.id.playerReplayShareButton;
      LinearLayout playerReplayShareButton = rootView.findViewById(id);
      if (playerReplayShareButton == null) {
        break missingId;
      }

      id = R.id.playerReplayTitle;
      TextView playerReplayTitle = rootView.findViewById(id);
      if (playerReplayTitle == null) {
        break missingId;
      }

      id = R.id.playerReplayWechat;
      ImageView playerReplayWechat = rootView.findViewById(id);
      if (playerReplayWechat == null) {
        break missingId;
      }

      id = R.id.playerReplayWechatCircle;
      ImageView playerReplayWechatCircle = rootView.findViewById(id);
      if (playerReplayWechatCircle == null) {
        break missingId;
      }

      id = R.id.playerReplayWechatCircleSnapshoot;
      ImageView playerReplayWechatCircleSnapshoot = rootView.findViewById(id);
      if (playerReplayWechatCircleSnapshoot == null) {
        break missingId;
      }

      id = R.id.playerReplayWechatSnapshoot;
      ImageView playerReplayWechatSnapshoot = rootView.findViewById(id);
      if (playerReplayWechatSnapshoot == null) {
        break missingId;
      }

      id = R.id.playerReplayWeibo;
      ImageView playerReplayWeibo = rootView.findViewById(id);
      if (playerReplayWeibo == null) {
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a ConstraintLayout, even if
      // every child view was found.
      return new PlayerLandscapeFullscreenCompletedBinding((ConstraintLayout) rootView,
          playerReplayBack, playerReplayGuideline, playerReplayMoreOptions, playerReplayQQ,
          playerReplayReplay, playerReplayShareButton, playerReplayTitle, playerReplayWechat,
          playerReplayWechatCircle, playerReplayWechatCircleSnapshoot, playerReplayWechatSnapshoot,
          playerReplayWeibo);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
