/*
 * Binds dialog_ns_cover: a ConstraintLayout root with two ImageViews and one AppCompatButton, held
 * as final public fields. Inflate builds the tree and delegates to bind. Bind resolves the three
 * children in the order of their id names and constructs the instance only when all exist;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogNsCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Looked up by ns_cover_confirm and declared as AppCompatButton, so a view under that id that is
   * not an AppCompatButton fails with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final ImageView coverImage;

  private DialogNsCoverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
      @NonNull AppCompatButton confirmButton, @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.confirmButton = confirmButton;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNsCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNsCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false leaves root as the dialog's own ConstraintLayout, which bind
    // later casts; the layout comes from ResourceIds.Layout2.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_ns_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNsCoverBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = ResourceIds.Id.ns_cover_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_cover_confirm;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_cover_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      return new DialogNsCoverBinding((ConstraintLayout) rootView, closeImage, confirmButton,
          coverImage);
    }
    // Reached only by break, with id still holding the last id tried, which is the missing one;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
