/*
 * Holds typed references to the eleven required views of the item_video_card_cover_layout layout,
 * so callers never look them up by id themselves. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each required id in a fixed order and builds the object
 * only when every lookup succeeds. If any lookup fails, it throws an exception that names the
 * first missing id. After construction nothing changes: each field is final and set exactly once.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemVideoCardCoverLayoutBinding implements ViewBinding {
  /**
   * The root view given to bind. It must be a FrameLayout, or the cast in bind throws
   * ClassCastException before any field is set.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverAd;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final TextView coverDuration;

  @NonNull
  public final ImageView coverK;

  @NonNull
  public final ProgressBar coverLoading;

  @NonNull
  public final FrameLayout coverModeGroup;

  @NonNull
  public final TextView coverTips;

  @NonNull
  public final ImageView coverVr;

  /**
   * The two ViewStub fields keep pointing at the stubs. Once a stub is inflated it removes itself
   * from the hierarchy, so from then on use the view that ViewStub.inflate() returned, not this
   * reference.
   */
  @NonNull
  public final ViewStub videoModeEndStateGroup;

  @NonNull
  public final ViewStub videoModePlayingStateGroup;

  /**
   * Private, so bind is the only way to build an instance. bind reaches this call only after
   * checking that every argument is non-null.
   */
  private ItemVideoCardCoverLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView coverAd, @NonNull ImageView coverBadge, @NonNull TextView coverDuration,
      @NonNull ImageView coverK, @NonNull ProgressBar coverLoading,
      @NonNull FrameLayout coverModeGroup, @NonNull TextView coverTips, @NonNull ImageView coverVr,
      @NonNull ViewStub videoModeEndStateGroup,
      @NonNull ViewStub videoModePlayingStateGroup) {
    this.rootLayout = rootView;
    this.cover = cover;
    this.coverAd = coverAd;
    this.coverBadge = coverBadge;
    this.coverDuration = coverDuration;
    this.coverK = coverK;
    this.coverLoading = coverLoading;
    this.coverModeGroup = coverModeGroup;
    this.coverTips = coverTips;
    this.coverVr = coverVr;
    this.videoModeEndStateGroup = videoModeEndStateGroup;
    this.videoModePlayingStateGroup = videoModePlayingStateGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVideoCardCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout params against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the root by hand, so parent here only
    // supplies layout params. If attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_video_card_cover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardCoverLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cover;
      // findChildViewById is generic. If the view found under this id is not an ImageView, the
      // assignment fails with ClassCastException instead of yielding null.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_ad;
      ImageView coverAd = ViewBindings.findChildViewById(rootView, id);
      if (coverAd == null) {
        break missingId;
      }

      id = R.id.cover_badge;
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.cover_duration;
      TextView coverDuration = ViewBindings.findChildViewById(rootView, id);
      if (coverDuration == null) {
        break missingId;
      }

      id = R.id.cover_k;
      ImageView coverK = ViewBindings.findChildViewById(rootView, id);
      if (coverK == null) {
        break missingId;
      }

      id = R.id.cover_loading;
      ProgressBar coverLoading = ViewBindings.findChildViewById(rootView, id);
      if (coverLoading == null) {
        break missingId;
      }

      id = R.id.cover_mode_group;
      FrameLayout coverModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (coverModeGroup == null) {
        break missingId;
      }

      id = R.id.cover_tips;
      TextView coverTips = ViewBindings.findChildViewById(rootView, id);
      if (coverTips == null) {
        break missingId;
      }

      id = R.id.cover_vr;
      ImageView coverVr = ViewBindings.findChildViewById(rootView, id);
      if (coverVr == null) {
        break missingId;
      }

      id = R.id.video_mode_end_state_group;
      ViewStub videoModeEndStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoModeEndStateGroup == null) {
        break missingId;
      }

      id = R.id.video_mode_playing_state_group;
      ViewStub videoModePlayingStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoModePlayingStateGroup == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ItemVideoCardCoverLayoutBinding((FrameLayout) rootView, cover, coverAd, coverBadge,
          coverDuration, coverK, coverLoading, coverModeGroup, coverTips, coverVr,
          videoModeEndStateGroup, videoModePlayingStateGroup);
    }
    // Example: if cover and cover_ad are found but cover_badge is not, id still holds
    // R.id.cover_badge. The message then ends with that id's full resource name. The local String
    // can share the label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
