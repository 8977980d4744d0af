/*
 * Binds ten views of player_landscape_fullscreen_share (seven ImageViews, two TextViews and one
 * LinearLayout) together with its ConstraintLayout root. Both inflate overloads build the tree and
 * pass its root to bind. bind looks up the ten ids in a fixed order, stops at the first one
 * absent, and throws a NullPointerException carrying that id's resource name. Only when all ten
 * are found does it call the private constructor, so every public field of a returned binding is
 * non-null.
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
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PlayerLandscapeFullscreenShareBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout. It is the cast view that bind received, exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playerShareClose;

  @NonNull
  public final LinearLayout playerShareContainer;

  @NonNull
  public final ImageView playerShareQQ;

  @NonNull
  public final TextView playerShareText;

  @NonNull
  public final TextView playerShareTitle;

  @NonNull
  public final ImageView playerShareWechat;

  @NonNull
  public final ImageView playerShareWechatCircle;

  @NonNull
  public final ImageView playerShareWechatCircleSnapshoot;

  @NonNull
  public final ImageView playerShareWechatSnapshoot;

  @NonNull
  public final ImageView playerShareWeibo;

  /**
   * Private so that bind is the only entry point; all ten views have been null-checked by the time
   * it runs.
   */
  private PlayerLandscapeFullscreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playerShareClose, @NonNull LinearLayout playerShareContainer,
      @NonNull ImageView playerShareQQ, @NonNull TextView playerShareText,
      @NonNull TextView playerShareTitle, @NonNull ImageView playerShareWechat,
      @NonNull ImageView playerShareWechatCircle,
      @NonNull ImageView playerShareWechatCircleSnapshoot,
      @NonNull ImageView playerShareWechatSnapshoot, @NonNull ImageView playerShareWeibo) {
    this.rootView = rootView;
    this.playerShareClose = playerShareClose;
    this.playerShareContainer = playerShareContainer;
    this.playerShareQQ = playerShareQQ;
    this.playerShareText = playerShareText;
    this.playerShareTitle = playerShareTitle;
    this.playerShareWechat = playerShareWechat;
    this.playerShareWechatCircle = playerShareWechatCircle;
    this.playerShareWechatCircleSnapshoot = playerShareWechatCircleSnapshoot;
    this.playerShareWechatSnapshoot = playerShareWechatSnapshoot;
    this.playerShareWeibo = playerShareWeibo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLandscapeFullscreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the new tree is returned unattached, with no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLandscapeFullscreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the view afterwards, because LayoutInflater.inflate returns the
    // parent instead of the new root when attaching, and bind needs the root.
    View root = inflater.inflate(R.layout.player_landscape_fullscreen_share, parent, false);
    // With attachToParent true and a null parent, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants. A found view whose class does not match
   * the variable's type throws ClassCastException at the assignment rather than taking the
   * missing-id path.
   */
  @NonNull
  public static PlayerLandscapeFullscreenShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the failing id behind. For example, if
      // playerShareText is absent, the first three lookups succeed and the exception names the
      // playerShareText resource.
      id = R.id.playerShareClose;
      ImageView playerShareClose = rootView.findViewById(id);
      if (playerShareClose == null) {
        break missingId;
      }

      id = R.id.playerShareContainer;
      LinearLayout playerShareContainer = rootView.findViewById(id);
      if (playerShareContainer == null) {
        break missingId;
      }

      id = R.id.playerShareQQ;
      ImageView playerShareQQ = rootView.findViewById(id);
      if (playerShareQQ == null) {
        break missingId;
      }

      id = R.id.playerShareText;
      TextView playerShareText = rootView.findViewById(id);
      if (playerShareText == null) {
        break missingId;
      }

      id = R.id.playerShareTitle;
      TextView playerShareTitle = rootView.findViewById(id);
      if (playerShareTitle == null) {
        break missingId;
      }

      id = R.id.playerShareWechat;
      ImageView playerShareWechat = rootView.findViewById(id);
      if (playerShareWechat == null) {
        break missingId;
      }

      id = R.id.playerShareWechatCircle;
      ImageView playerShareWechatCircle = rootView.findViewById(id);
      if (playerShareWechatCircle == null) {
        break missingId;
      }

      id = R.id.playerShareWechatCircleSnapshoot;
      ImageView playerShareWechatCircleSnapshoot = rootView.findViewById(id);
      if (playerShareWechatCircleSnapshoot == null) {
        break missingId;
      }

      id = R.id.playerShareWechatSnapshoot;
      ImageView playerShareWechatSnapshoot = rootView.findViewById(id);
      if (playerShareWechatSnapshoot == null) {
        break missingId;
      }

      id = R.id.playerShareWeibo;
      ImageView playerShareWeibo = rootView.findViewById(id);
      if (playerShareWeibo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all ten
      // lookups succeeded.
      return new PlayerLandscapeFullscreenShareBinding((ConstraintLayout) rootView,
          playerShareClose, playerShareContainer, playerShareQQ, playerShareText, playerShareTitle,
          playerShareWechat, playerShareWechatCircle, playerShareWechatCircleSnapshoot,
          playerShareWechatSnapshoot, playerShareWeibo);
    }
    // getResourceName gives the id's package:type/entry name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
