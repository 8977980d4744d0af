/*
 * Binds a publish-screen video item layout, rooted at a FrameLayout, to typed fields for its seven
 * child views. Both inflate overloads lead to the three-argument one, which inflates the layout
 * resource and passes the result to bind. bind can also be called on its own for a view inflated
 * elsewhere. It builds an instance only when every child is found, so a returned binding never
 * holds a null child, and its fields never change after construction.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;
import com.dorrono.libs.views.RoundRectImageView;

public final class Note2PublishVideoItemLayoutBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView changeCoverImageView;

  @NonNull
  public final View changeCoverImageViewDivider;

  @NonNull
  public final TextView changeCoverVideoView;

  @NonNull
  public final RoundRectImageView coverImage;

  @NonNull
  public final FrameLayout coverLayout;

  /**
   * Looked up under the resource id named delete, which differs from the field name.
   */
  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView playImage;

  private Note2PublishVideoItemLayoutBinding(@NonNull FrameLayout root,
      @NonNull TextView changeCoverImageView, @NonNull View changeCoverImageViewDivider,
      @NonNull TextView changeCoverVideoView, @NonNull RoundRectImageView coverImage,
      @NonNull FrameLayout coverLayout, @NonNull ImageView deleteImage,
      @NonNull ImageView playImage) {
    this.root = root;
    this.changeCoverImageView = changeCoverImageView;
    this.changeCoverImageViewDivider = changeCoverImageViewDivider;
    this.changeCoverVideoView = changeCoverVideoView;
    this.coverImage = coverImage;
    this.coverLayout = coverLayout;
    this.deleteImage = deleteImage;
    this.playImage = playImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static Note2PublishVideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Note2PublishVideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done below by addView when requested, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(NoteResources.Layout2.note2_publish_video_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Note2PublishVideoItemLayoutBinding bind(@NonNull View rootView) {
    // Resolve each child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block is the single exit for a failed lookup: each break leaves id holding the
    // resource just found missing. Lookups run in the order below, so if both cover_image and
    // delete are absent, the message names cover_image.
    missingId: {
      id = NoteResources.Id.change_cover_image_view;
      TextView changeCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverImageView == null) {
        break missingId;
      }

      id = NoteResources.Id.change_cover_image_view_divider;
      View changeCoverImageViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverImageViewDivider == null) {
        break missingId;
      }

      id = NoteResources.Id.change_cover_video_view;
      TextView changeCoverVideoView = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverVideoView == null) {
        break missingId;
      }

      id = NoteResources.Id.cover_image;
      RoundRectImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = NoteResources.Id.cover_layout;
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.delete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = NoteResources.Id.play_image;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type fails
      // here with ClassCastException instead of the missing-view error.
      return new Note2PublishVideoItemLayoutBinding((FrameLayout) rootView, changeCoverImageView,
          changeCoverImageViewDivider, changeCoverVideoView, coverImage, coverLayout, deleteImage,
          playImage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
