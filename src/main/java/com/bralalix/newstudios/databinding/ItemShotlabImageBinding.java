/*
 * Holds typed references for the item_shotlab_image layout, whose rounded relative-layout root
 * doubles as the container field, plus one cover image inside it. The inflate overloads create the
 * tree and pass it to bind. bind takes the container straight from the root and looks up only the
 * cover by id, throwing if it is absent.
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

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

/**
 * A view Binding object for item_shotlab_image.xml.
 */
@SuppressWarnings("all")
public final class ItemShotlabImageBinding implements ViewBinding {
  @NonNull
  private final RoundRectRelativeLayout root;

  /**
   * Refers to the same object as root, since bind assigns both from rootView.
   */
  @NonNull
  public final RoundRectRelativeLayout container;

  @NonNull
  public final ImageView cover;

  private ItemShotlabImageBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull RoundRectRelativeLayout shotlabImageContainer, @NonNull ImageView shotlabImageCover) {
    this.root = rootView;
    this.container = shotlabImageContainer;
    this.cover = shotlabImageCover;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemShotlabImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_shotlab_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException here rather than with the missing-view exception below.
      RoundRectRelativeLayout shotlabImageContainer = (RoundRectRelativeLayout) rootView;

      // The cover is the only lookup, so whenever the block is left, id holds shotlab_image_cover
      // and the message names it.
      id = R.id.shotlab_image_cover;
      ImageView shotlabImageCover = ViewBindings.findChildViewById(rootView, id);
      if (shotlabImageCover == null) {
        break missingId;
      }

      return new ItemShotlabImageBinding((RoundRectRelativeLayout) rootView,
          shotlabImageContainer, shotlabImageCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
