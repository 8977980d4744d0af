/*
 * Holds typed references to the views of the item_shotlab_canvas layout: a card root, a cover
 * image and a title text. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up each required child by id and builds the binding only when both are found; otherwise it
 * throws, naming the first id it could not find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.bralalix.newstudios.R;

/**
 * A view Binding object for item_shotlab_canvas.xml.
 */
@SuppressWarnings("all")
public final class ItemShotlabCanvasBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView title;

  private ItemShotlabCanvasBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView shotlabCanvasCover, @NonNull TextView shotlabCanvasTitle) {
    this.root = rootView;
    this.cover = shotlabCanvasCover;
    this.title = shotlabCanvasTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemShotlabCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can use it for layout
    // parameters while attaching stays under the caller's flag; attachToParent true therefore
    // needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_shotlab_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabCanvasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run cover first, then title, so when both are missing the message names only
    // shotlab_canvas_cover and the title is never searched.
    missingId: {
      id = R.id.shotlab_canvas_cover;
      ShapeableImageView shotlabCanvasCover = ViewBindings.findChildViewById(rootView, id);
      if (shotlabCanvasCover == null) {
        break missingId;
      }

      id = R.id.shotlab_canvas_title;
      TextView shotlabCanvasTitle = ViewBindings.findChildViewById(rootView, id);
      if (shotlabCanvasTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a MaterialCardView, so the
      // root type in the layout and in this class must match.
      return new ItemShotlabCanvasBinding((MaterialCardView) rootView, shotlabCanvasCover,
          shotlabCanvasTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
