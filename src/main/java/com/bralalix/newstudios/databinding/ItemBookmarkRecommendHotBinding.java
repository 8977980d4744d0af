/*
 * Holds the cover, description, mask and title views of a ConstraintLayout item inflated from
 * item_bookmark_recommend_hot. inflate builds the tree and passes it to bind, which resolves the
 * four ids in order. bind then either constructs the binding or throws with the resource name of
 * the first id that is absent. The fields are written once in the private constructor, which only
 * bind calls.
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
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemBookmarkRecommendHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final RoundRectImageView mask;

  @NonNull
  public final TextView title;

  private ItemBookmarkRecommendHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cover, @NonNull TextView description, @NonNull RoundRectImageView mask,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.description = description;
    this.mask = mask;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the item root as the return value while still taking
    // layout params from parent. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendHotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The ids are searched in the order cover, description, mask, title. For example, if mask is
    // missing, id still holds R.id.mask at the break and title is never searched.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mask;
      // findChildViewById returns a generic type, so if a view with this id is not a
      // RoundRectImageView, the assignment throws ClassCastException rather than returning null.
      RoundRectImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views were found. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ItemBookmarkRecommendHotBinding((ConstraintLayout) rootView, cover, description,
          mask, title);
    }
    // Resolves the stored id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
