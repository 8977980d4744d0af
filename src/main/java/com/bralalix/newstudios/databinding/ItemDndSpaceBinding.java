/*
 * Turns R.layout.item_dnd_space into a binding holding its four child views. inflate builds the
 * view tree and hands its root to bind, or a caller passes an existing root straight to bind. bind
 * checks the four children in order and fails on the first one it cannot find, so every binding it
 * returns is complete.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemDndSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spaceIcon;

  @NonNull
  public final TextView spaceMeta;

  @NonNull
  public final ImageView spaceMore;

  @NonNull
  public final TextView spaceName;

  /**
   * The parameters match the lookups in bind, in the same order.
   */
  private ItemDndSpaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView spaceIcon,
      @NonNull TextView spaceMeta, @NonNull ImageView spaceMore, @NonNull TextView spaceName) {
    this.rootView = rootView;
    this.spaceIcon = spaceIcon;
    this.spaceMeta = spaceMeta;
    this.spaceMore = spaceMore;
    this.spaceName = spaceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result has no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately keeps the returned View as the layout
    // root. The root would not be returned if inflate attached it itself.
    View root = inflater.inflate(R.layout.item_dnd_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndSpaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findChildViewById searches the subtrees of rootView's children, not rootView itself. If
    // rootView is not a ViewGroup, every lookup returns null and spaceIcon is reported missing.
    missingId: {
      id = R.id.spaceIcon;
      ImageView spaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcon == null) {
        break missingId;
      }

      id = R.id.spaceMeta;
      TextView spaceMeta = ViewBindings.findChildViewById(rootView, id);
      if (spaceMeta == null) {
        break missingId;
      }

      id = R.id.spaceMore;
      ImageView spaceMore = ViewBindings.findChildViewById(rootView, id);
      if (spaceMore == null) {
        break missingId;
      }

      id = R.id.spaceName;
      TextView spaceName = ViewBindings.findChildViewById(rootView, id);
      if (spaceName == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ItemDndSpaceBinding((LinearLayout) rootView, spaceIcon, spaceMeta, spaceMore,
          spaceName);
    }
    // Only the first missing id is reported. If both spaceMore and spaceName are absent, the
    // message names spaceMore, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
