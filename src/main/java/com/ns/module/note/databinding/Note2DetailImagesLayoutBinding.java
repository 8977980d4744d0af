/*
 * Binds the note detail images layout: a ConstraintLayout root with a NoteDetailBannerView for the
 * images and a TextView for the indicator number. inflate creates the tree and delegates to bind.
 * bind checks indicator_number and then note_detail_image_container, and builds the instance only
 * if both are found. Otherwise it throws a NullPointerException carrying the missing id's resource
 * name.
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

import com.ns.module.note.list.v2.NoteDetailBannerView;
import com.ns.module.note.NoteResources;

public final class Note2DetailImagesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView indicatorNumber;

  @NonNull
  public final NoteDetailBannerView imageContainer;

  private Note2DetailImagesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView indicatorNumber, @NonNull NoteDetailBannerView imageContainer) {
    this.rootView = rootView;
    this.indicatorNumber = indicatorNumber;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Note2DetailImagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Note2DetailImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false uses the parent only for layout params. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(NoteResources.Layout2.note2_detail_images_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Note2DetailImagesLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // If indicator_number exists but note_detail_image_container does not, id is left at the
    // container id and the message names it.
    missingId: {
      id = NoteResources.Id.indicator_number;
      TextView indicatorNumber = ViewBindings.findChildViewById(rootView, id);
      if (indicatorNumber == null) {
        break missingId;
      }

      id = NoteResources.Id.note_detail_image_container;
      NoteDetailBannerView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The cast assumes the root tag of the layout is a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new Note2DetailImagesLayoutBinding((ConstraintLayout) rootView, indicatorNumber,
          imageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
