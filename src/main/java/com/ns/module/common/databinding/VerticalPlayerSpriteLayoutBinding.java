/*
 * Gives typed access to a player overlay layout whose ConstraintLayout root contains a nested
 * ConstraintLayout, two TextViews, an NSSpriteView and a RoundRectRelativeLayout. Either inflate
 * overload loads the layout and passes its root to bind. bind resolves five IDs in a fixed order
 * and builds the binding only when each is found; otherwise it throws naming the first ID not
 * found.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.NSSpriteView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class VerticalPlayerSpriteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by ID, separate from the root.
   */
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final TextView playerDuration;

  @NonNull
  public final TextView playerPosition;

  @NonNull
  public final NSSpriteView playerSprite;

  @NonNull
  public final RoundRectRelativeLayout playerSpriteContainer;

  private VerticalPlayerSpriteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull TextView playerDuration,
      @NonNull TextView playerPosition, @NonNull NSSpriteView playerSprite,
      @NonNull RoundRectRelativeLayout playerSpriteContainer) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.playerDuration = playerDuration;
    this.playerPosition = playerPosition;
    this.playerSprite = playerSprite;
    this.playerSpriteContainer = playerSpriteContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalPlayerSpriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalPlayerSpriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below when asked for.
    View root = inflater.inflate(ResourceIds.Layout2.vertical_player_sprite_layout, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalPlayerSpriteLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block on the first one missing.
    int id;
    missingId: {
      // findChildViewById looks only at the root's descendants, so the root's own ID never matches
      // a lookup in this block.
      id = ResourceIds.Id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_duration;
      TextView playerDuration = ViewBindings.findChildViewById(rootView, id);
      if (playerDuration == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_position;
      TextView playerPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerPosition == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_sprite;
      // The generic result is cast to NSSpriteView at this assignment, so a view with this ID of
      // another class throws ClassCastException instead of breaking out of the block.
      NSSpriteView playerSprite = ViewBindings.findChildViewById(rootView, id);
      if (playerSprite == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_sprite_container;
      // The container is looked up after the sprite, so if both are absent the exception names the
      // sprite's ID.
      RoundRectRelativeLayout playerSpriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerSpriteContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast is checked only after all five lookups
      // succeed.
      return new VerticalPlayerSpriteLayoutBinding((ConstraintLayout) rootView, bottom,
          playerDuration, playerPosition, playerSprite, playerSpriteContainer);
    }
    // id holds the ID of the failed lookup, giving its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
