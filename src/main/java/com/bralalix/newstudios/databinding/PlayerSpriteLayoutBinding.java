/*
 * Binds player_sprite_layout: a ConstraintLayout root holding two TextViews, an NSSpriteView and a
 * RoundRectRelativeLayout, each found by id under the root. inflate passes the new root to bind,
 * which fails on the first missing child. The two custom view types are imported from other
 * packages. The layout must declare exactly those classes, or the typed lookups fail with
 * ClassCastException.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.NSSpriteView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class PlayerSpriteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView playerDuration;

  @NonNull
  public final TextView playerPosition;

  @NonNull
  public final NSSpriteView playerSprite;

  @NonNull
  public final RoundRectRelativeLayout playerSpriteContainer;

  private PlayerSpriteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView playerDuration, @NonNull TextView playerPosition,
      @NonNull NSSpriteView playerSprite,
      @NonNull RoundRectRelativeLayout playerSpriteContainer) {
    this.root = rootView;
    this.playerDuration = playerDuration;
    this.playerPosition = playerPosition;
    this.playerSprite = playerSprite;
    this.playerSpriteContainer = playerSpriteContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerSpriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSpriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's root. Passing attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.player_sprite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSpriteLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // The order of lookups is player_duration, player_position, player_sprite,
    // player_sprite_container. The first absent one in that order is the id named in the error.
    missingId: {
      id = R.id.player_duration;
      TextView playerDuration = ViewBindings.findChildViewById(rootView, id);
      if (playerDuration == null) {
        break missingId;
      }

      id = R.id.player_position;
      TextView playerPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerPosition == null) {
        break missingId;
      }

      id = R.id.player_sprite;
      // The generic lookup is cast to NSSpriteView on assignment. A layout that declares another
      // view class under player_sprite throws ClassCastException here instead of returning null.
      NSSpriteView playerSprite = ViewBindings.findChildViewById(rootView, id);
      if (playerSprite == null) {
        break missingId;
      }

      id = R.id.player_sprite_container;
      RoundRectRelativeLayout playerSpriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerSpriteContainer == null) {
        break missingId;
      }

      // Reached only when all four children exist. The root must be a ConstraintLayout, or this
      // cast throws.
      return new PlayerSpriteLayoutBinding((ConstraintLayout) rootView, playerDuration,
          playerPosition, playerSprite, playerSpriteContainer);
    }
    // getResourceName yields the full name, for example one ending in id/player_sprite_container,
    // so the error shows which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
