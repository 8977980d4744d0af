/*
 * Holds typed references to the views of the item_shotlab_model layout: a constraint-layout root
 * with a rounded cover image, a description, a plain mask view and a title. The inflate overloads
 * build the tree and hand it to bind. bind looks up the four children by id, in field order, and
 * throws as soon as one is missing, so a returned binding has all four fields set.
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

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

/**
 * A view Binding object for item_shotlab_model.xml.
 */
@SuppressWarnings("all")
public final class ItemShotlabModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so any view class in the layout with the model_mask id satisfies the
   * lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView title;

  private ItemShotlabModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView modelCover, @NonNull TextView modelDescription,
      @NonNull View modelMask, @NonNull TextView modelTitle) {
    this.root = rootView;
    this.cover = modelCover;
    this.description = modelDescription;
    this.mask = modelMask;
    this.title = modelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemShotlabModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_shotlab_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabModelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is model_cover, model_description, model_mask, model_title. Example: with the first
    // three present and model_title absent, the block is left with id set to R.id.model_title, and
    // the message names it.
    missingId: {
      id = R.id.model_cover;
      RoundRectImageView modelCover = ViewBindings.findChildViewById(rootView, id);
      if (modelCover == null) {
        break missingId;
      }

      id = R.id.model_description;
      TextView modelDescription = ViewBindings.findChildViewById(rootView, id);
      if (modelDescription == null) {
        break missingId;
      }

      id = R.id.model_mask;
      // This lookup is typed as View, so it fails only when no view has the id, never because of
      // the view's class.
      View modelMask = ViewBindings.findChildViewById(rootView, id);
      if (modelMask == null) {
        break missingId;
      }

      id = R.id.model_title;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemShotlabModelBinding((ConstraintLayout) rootView, modelCover, modelDescription,
          modelMask, modelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
