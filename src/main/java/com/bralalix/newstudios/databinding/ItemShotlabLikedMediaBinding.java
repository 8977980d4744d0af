/*
 * Holds typed references to the views of the item_shotlab_liked_media layout: a frame root with a
 * duration text, a rounded cover image and a media-type icon. The inflate overloads build the tree
 * and hand it to bind. bind resolves the three children by id in a fixed order and returns a
 * binding only when all are present, throwing with the first missing id's name otherwise.
 */
package com.bralalix.newstudios.databinding;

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

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

/**
 * A view Binding object for item_shotlab_liked_media.xml.
 */
@SuppressWarnings("all")
public final class ItemShotlabLikedMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView duration;

  @NonNull
  public final RoundRectImageView feedCover;

  @NonNull
  public final ImageView mediaType;

  /**
   * Private so that the only way to get an instance is through bind, after every view has been
   * found.
   */
  private ItemShotlabLikedMediaBinding(@NonNull FrameLayout rootView, @NonNull TextView duration,
      @NonNull RoundRectImageView feedCover, @NonNull ImageView mediaType) {
    this.root = rootView;
    this.duration = duration;
    this.feedCover = feedCover;
    this.mediaType = mediaType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemShotlabLikedMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabLikedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shotlab_liked_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabLikedMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is duration, feed_cover, media_type. Example: if duration is missing, the block
    // is left at once with id set to R.id.duration, and neither of the other two ids is looked up.
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.feed_cover;
      RoundRectImageView feedCover = ViewBindings.findChildViewById(rootView, id);
      if (feedCover == null) {
        break missingId;
      }

      id = R.id.media_type;
      ImageView mediaType = ViewBindings.findChildViewById(rootView, id);
      if (mediaType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a FrameLayout.
      return new ItemShotlabLikedMediaBinding((FrameLayout) rootView, duration, feedCover,
          mediaType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
