/*
 * Wraps the views of the item_im_picture_selector_grid_image layout in one object with typed,
 * final fields, so callers reach them without repeated lookups. Either inflate overload builds the
 * layout and passes the new root to bind. bind looks up each required child by id in a fixed order
 * and stops at the first one missing; otherwise it hands every view to the private constructor. An
 * instance stays tied to the one view tree it was built from, since no field can be reassigned.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.SquareRelativeLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.pictureselector.IMLivePhotoGridToggleView;

public final class ItemImPictureSelectorGridImageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the incoming view to this type, so the layout's root
   * element has to be a SquareRelativeLayout.
   */
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final View btnCheck;

  @NonNull
  public final ImageView ivEditor;

  @NonNull
  public final ImageView ivImLivePhoto;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final MediumBoldTextView tvCheck;

  @NonNull
  public final IMLivePhotoGridToggleView tvImLivePhotoToggle;

  @NonNull
  public final MediumBoldTextView tvMediaTag;

  private ItemImPictureSelectorGridImageBinding(@NonNull SquareRelativeLayout rootView,
                                                @NonNull View btnCheck, @NonNull ImageView ivEditor,
                                                @NonNull ImageView ivImLivePhoto,
                                                @NonNull ImageView ivPicture,
                                                @NonNull MediumBoldTextView tvCheck,
                                                @NonNull IMLivePhotoGridToggleView tvImLivePhotoToggle,
                                                @NonNull MediumBoldTextView tvMediaTag) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.ivEditor = ivEditor;
    this.ivImLivePhoto = ivImLivePhoto;
    this.ivPicture = ivPicture;
    this.tvCheck = tvCheck;
    this.tvImLivePhotoToggle = tvImLivePhotoToggle;
    this.tvMediaTag = tvMediaTag;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImPictureSelectorGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImPictureSelectorGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater would otherwise return the
    // parent instead of the new root; passing parent still lets the root's layout params be built
    // for that parent.
    View root = inflater.inflate(R.layout.item_im_picture_selector_grid_image, parent, false);
    if (attachToParent) {
      // The root is added by hand so bind still receives it; a true attachToParent therefore needs
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImPictureSelectorGridImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and each sets id first: if ivEditor and tvCheck were both
    // absent, the block exits at ivEditor and only that id is reported.
    missingId: {
      id = R.id.btnCheck;
      View btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.ivEditor;
      ImageView ivEditor = ViewBindings.findChildViewById(rootView, id);
      if (ivEditor == null) {
        break missingId;
      }

      id = R.id.iv_im_live_photo;
      ImageView ivImLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivImLivePhoto == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      MediumBoldTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_im_live_photo_toggle;
      IMLivePhotoGridToggleView tvImLivePhotoToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvImLivePhotoToggle == null) {
        break missingId;
      }

      id = R.id.tv_media_tag;
      MediumBoldTextView tvMediaTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTag == null) {
        break missingId;
      }

      return new ItemImPictureSelectorGridImageBinding((SquareRelativeLayout) rootView, btnCheck,
          ivEditor, ivImLivePhoto, ivPicture, tvCheck, tvImLivePhotoToggle, tvMediaTag);
    }
    // Reached only through a break, with id still naming the failed lookup; getResourceName turns
    // it into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
