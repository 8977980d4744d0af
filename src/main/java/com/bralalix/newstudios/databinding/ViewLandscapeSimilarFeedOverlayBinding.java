/*
 * Binds the landscape similar-feed overlay layout: a FrameLayout root with a close text, a comment
 * container and mask, interaction, share and share-snapshot layers, a loading bar, a feed recycler
 * and a tip text. The inflate overloads create the tree and call bind. bind looks the children up
 * by id one by one and throws on the first absent one with its resource name. One field,
 * landscapeSimilarFeedRootLayer, is never looked up: it is the root view itself, so it and getRoot
 * return the same FrameLayout.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.player.LandscapeSimilarFeedRecyclerView;

public final class ViewLandscapeSimilarFeedOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView landscapeSimilarFeedClose;

  @NonNull
  public final FrameLayout landscapeSimilarFeedCommentContainer;

  @NonNull
  public final View landscapeSimilarFeedCommentMask;

  @NonNull
  public final FrameLayout landscapeSimilarFeedInteractionLayer;

  @NonNull
  public final ProgressBar landscapeSimilarFeedLoading;

  @NonNull
  public final LandscapeSimilarFeedRecyclerView landscapeSimilarFeedRecycler;

  @NonNull
  public final FrameLayout landscapeSimilarFeedRootLayer;

  @NonNull
  public final FrameLayout landscapeSimilarFeedShareLayer;

  @NonNull
  public final FrameLayout landscapeSimilarFeedShareSnapshotLayer;

  @NonNull
  public final TextView landscapeSimilarFeedTip;

  /**
   * The parameter landscapeSimilarFeedRoot is stored in landscapeSimilarFeedRootLayer, and bind
   * passes the root view for it.
   */
  private ViewLandscapeSimilarFeedOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView landscapeSimilarFeedClose,
      @NonNull FrameLayout landscapeSimilarFeedCommentContainer,
      @NonNull View landscapeSimilarFeedCommentMask,
      @NonNull FrameLayout landscapeSimilarFeedInteractionLayer,
      @NonNull ProgressBar landscapeSimilarFeedLoading,
      @NonNull LandscapeSimilarFeedRecyclerView landscapeSimilarFeedRecycler,
      @NonNull FrameLayout landscapeSimilarFeedRoot,
      @NonNull FrameLayout landscapeSimilarFeedShareLayer,
      @NonNull FrameLayout landscapeSimilarFeedShareSnapshotLayer,
      @NonNull TextView landscapeSimilarFeedTip) {
    this.root = rootView;
    this.landscapeSimilarFeedClose = landscapeSimilarFeedClose;
    this.landscapeSimilarFeedCommentContainer = landscapeSimilarFeedCommentContainer;
    this.landscapeSimilarFeedCommentMask = landscapeSimilarFeedCommentMask;
    this.landscapeSimilarFeedInteractionLayer = landscapeSimilarFeedInteractionLayer;
    this.landscapeSimilarFeedLoading = landscapeSimilarFeedLoading;
    this.landscapeSimilarFeedRecycler = landscapeSimilarFeedRecycler;
    // This field and root hold the same object, so anything done through either one acts on the
    // same view.
    this.landscapeSimilarFeedRootLayer = landscapeSimilarFeedRoot;
    this.landscapeSimilarFeedShareLayer = landscapeSimilarFeedShareLayer;
    this.landscapeSimilarFeedShareSnapshotLayer = landscapeSimilarFeedShareSnapshotLayer;
    this.landscapeSimilarFeedTip = landscapeSimilarFeedTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewLandscapeSimilarFeedOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLandscapeSimilarFeedOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so root is always the inflated overlay and not the
    // parent.
    View root = inflater.inflate(R.layout.view_landscape_similar_feed_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLandscapeSimilarFeedOverlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order below, so when several views are absent only the first in this
    // order is reported.
    missingId: {
      id = R.id.landscape_similar_feed_close;
      TextView landscapeSimilarFeedClose = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedClose == null) {
        break missingId;
      }

      id = R.id.landscape_similar_feed_comment_container;
      FrameLayout landscapeSimilarFeedCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedCommentContainer == null) {
        break missingId;
      }

      id = R.id.landscape_similar_feed_comment_mask;
      View landscapeSimilarFeedCommentMask = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedCommentMask == null) {
        break missingId;
      }

      id = R.id.landscape_similar_feed_interaction_layer;
      FrameLayout landscapeSimilarFeedInteractionLayer = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedInteractionLayer == null) {
        break missingId;
      }

      id = R.id.landscape_similar_feed_loading;
      ProgressBar landscapeSimilarFeedLoading = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedLoading == null) {
        break missingId;
      }

      id = R.id.landscape_similar_feed_recycler;
      // The generic lookup casts on assignment, so a view with this id of another class fails here
      // with ClassCastException rather than returning null.
      LandscapeSimilarFeedRecyclerView landscapeSimilarFeedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedRecycler == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath the root, so the root's own layer
      // cannot be found that way; it is taken from rootView directly with a cast and has no null
      // check.
      FrameLayout landscapeSimilarFeedRootLayer = (FrameLayout) rootView;

      id = R.id.landscape_similar_feed_share_layer;
      FrameLayout landscapeSimilarFeedShareLayer = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedShareLayer == null) {
        break missingId;
      }

      id = R.id.landscape_similar_feed_share_snapshot_layer;
      FrameLayout landscapeSimilarFeedShareSnapshotLayer = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedShareSnapshotLayer == null) {
        break missingId;
      }

      id = R.id.landscape_similar_feed_tip;
      TextView landscapeSimilarFeedTip = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarFeedTip == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here and above, so any other root type throws
      // ClassCastException before a binding exists.
      return new ViewLandscapeSimilarFeedOverlayBinding((FrameLayout) rootView,
          landscapeSimilarFeedClose, landscapeSimilarFeedCommentContainer,
          landscapeSimilarFeedCommentMask, landscapeSimilarFeedInteractionLayer,
          landscapeSimilarFeedLoading, landscapeSimilarFeedRecycler, landscapeSimilarFeedRootLayer,
          landscapeSimilarFeedShareLayer, landscapeSimilarFeedShareSnapshotLayer,
          landscapeSimilarFeedTip);
    }
    // For example, if only the tip view is missing, every earlier lookup succeeds, id ends as
    // R.id.landscape_similar_feed_tip, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
