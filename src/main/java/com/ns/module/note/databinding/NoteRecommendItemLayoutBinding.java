/*
 * Binds a recommended-note item, a ConstraintLayout root with a cover image and a title, to typed
 * fields. inflate builds the layout and forwards to bind, which checks both children and throws on
 * the first one missing.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;
import com.dorrono.libs.views.RoundRectImageView;

public final class NoteRecommendItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView coverImage;

  @NonNull
  public final TextView titleText;

  private NoteRecommendItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView coverImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies layout params and the item root is returned.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(NoteResources.LayoutIds.note_recommend_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteRecommendItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    // A missing cover breaks out with id = cover and is the one reported, even if the title is
    // missing too. The block returns only when both views are found.
    missingId: {
      id = NoteResources.ViewIds.cover;
      RoundRectImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NoteRecommendItemLayoutBinding((ConstraintLayout) rootView, coverImage, titleText);
    }
    // getResourceName gives the readable name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
