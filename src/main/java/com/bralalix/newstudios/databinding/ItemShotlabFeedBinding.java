/*
 * Holds typed references to the views of the item_shotlab_feed layout: a frame root, a rounded
 * cover image and a blurred play badge. The inflate overloads create the tree and pass it to bind.
 * bind resolves the two children by id in order and throws on the first one it cannot find, so a
 * returned binding always has every field set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

import eightbitlab.com.blurview.BlurView;

/**
 * A view Binding object for item_shotlab_feed.xml.
 */
@SuppressWarnings("all")
public final class ItemShotlabFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final BlurView playBadge;

  private ItemShotlabFeedBinding(@NonNull FrameLayout rootView, @NonNull RoundRectImageView feedCover,
      @NonNull BlurView playBadge) {
    this.root = rootView;
    this.cover = feedCover;
    this.playBadge = playBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemShotlabFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the caller, such as a list adapter, attaches the root itself; with
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.item_shotlab_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if feed_cover is found but play_badge is not, id still holds R.id.play_badge when
    // the block is left, and the exception message ends with that id's full resource name.
    missingId: {
      id = R.id.feed_cover;
      RoundRectImageView feedCover = ViewBindings.findChildViewById(rootView, id);
      if (feedCover == null) {
        break missingId;
      }

      id = R.id.play_badge;
      BlurView playBadge = ViewBindings.findChildViewById(rootView, id);
      if (playBadge == null) {
        break missingId;
      }

      // The root must be a FrameLayout in the layout file, or this cast fails with
      // ClassCastException.
      return new ItemShotlabFeedBinding((FrameLayout) rootView, feedCover, playBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
