/*
 * Wraps a placeholder layout, a ConstraintLayout root holding an image and a title, and exposes
 * both as typed fields. inflate builds the tree from R.layout.item_comments_placeholder. bind
 * requires both child IDs, checking the image first and the title second.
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

import com.bralalix.newstudios.R;

public final class ItemCommentsPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ItemCommentsPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for LayoutParams; the root is attached by the branch below and
    // never by the inflater.
    View root = inflater.inflate(R.layout.item_comments_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentsPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_comments_placeholder_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Reached only when the image was found, so an error naming the title means the image lookup
      // already succeeded.
      id = R.id.item_comments_placeholder_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a root of the wrong type fails with
      // ClassCastException instead of a missing-ID error.
      return new ItemCommentsPlaceholderBinding((ConstraintLayout) rootView, image, title);
    }
    // id holds whichever of the two lookups failed, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
