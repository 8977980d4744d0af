/*
 * Holds typed references to the views of the card_vertical_lazy_playing_state layout, built either
 * by inflating that layout or by binding a root that is already inflated. Both inflate overloads
 * end in bind, which looks up each required child by id in a fixed order. It stops at the first
 * child that is absent and throws, naming that id by its resource name. The root must be a
 * FrameLayout, and getRoot and the container field both return that same root view.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.card.CardResources;
import com.ns.module.common.views.LikeAnimationPopView;
import com.ns.module.common.views.PlayerTimeBar;
import com.ns.module.common.views.VerticalSpriteView;

/**
 * Every public field is non-null once an instance exists, because bind calls the constructor only
 * after every lookup has returned a view.
 */
public final class CardVerticalLazyPlayingStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final VerticalSpriteView verticalSpriteView;

  @NonNull
  public final ImageView videoAd;

  @NonNull
  public final ImageView videoMute;

  @NonNull
  public final ProgressBar videoPlayerLoading;

  @NonNull
  public final PlayerTimeBar videoSeekBar;

  @NonNull
  public final PlayerTimeBar videoSeekBarProtrude;

  @NonNull
  public final TextView videoTips;

  @NonNull
  public final ImageView videoToPlay;

  @NonNull
  public final LikeAnimationPopView videoViewContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private CardVerticalLazyPlayingStateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull VerticalSpriteView verticalSpriteView,
      @NonNull ImageView videoAd, @NonNull ImageView videoMute,
      @NonNull ProgressBar videoPlayerLoading, @NonNull PlayerTimeBar videoSeekBar,
      @NonNull PlayerTimeBar videoSeekBarProtrude, @NonNull TextView videoTips,
      @NonNull ImageView videoToPlay, @NonNull LikeAnimationPopView videoViewContainer) {
    this.rootView = rootView;
    this.container = container;
    this.verticalSpriteView = verticalSpriteView;
    this.videoAd = videoAd;
    this.videoMute = videoMute;
    this.videoPlayerLoading = videoPlayerLoading;
    this.videoSeekBar = videoSeekBar;
    this.videoSeekBarProtrude = videoSeekBarProtrude;
    this.videoTips = videoTips;
    this.videoToPlay = videoToPlay;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVerticalLazyPlayingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardVerticalLazyPlayingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while telling the inflater not to attach lets it build layout params for
    // the root from that parent. The add is then done separately below, so attachToParent set to
    // true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(CardResources.layout.card_vertical_lazy_playing_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root may already
    // sit inside the parent.
    return bind(root);
  }

  @NonNull
  public static CardVerticalLazyPlayingStateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that failed, and
    // only a full pass reaches the return inside it.
    missingId: {
      // The container field is the root itself cast to FrameLayout, not a looked-up child. A root
      // of any other type fails here with ClassCastException before any lookup is made.
      FrameLayout container = (FrameLayout) rootView;

      id = CardResources.id.vertical_spriteLayer;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null rather than throwing when nothing matches.
      VerticalSpriteView verticalSpriteView = ViewBindings.findChildViewById(rootView, id);
      if (verticalSpriteView == null) {
        break missingId;
      }

      id = CardResources.id.video_ad;
      ImageView videoAd = ViewBindings.findChildViewById(rootView, id);
      if (videoAd == null) {
        break missingId;
      }

      id = CardResources.id.video_mute;
      ImageView videoMute = ViewBindings.findChildViewById(rootView, id);
      if (videoMute == null) {
        break missingId;
      }

      id = CardResources.id.video_player_loading;
      ProgressBar videoPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerLoading == null) {
        break missingId;
      }

      id = CardResources.id.video_seek_bar;
      PlayerTimeBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = CardResources.id.video_seek_bar_protrude;
      PlayerTimeBar videoSeekBarProtrude = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBarProtrude == null) {
        break missingId;
      }

      id = CardResources.id.video_tips;
      TextView videoTips = ViewBindings.findChildViewById(rootView, id);
      if (videoTips == null) {
        break missingId;
      }

      id = CardResources.id.video_to_play;
      ImageView videoToPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoToPlay == null) {
        break missingId;
      }

      id = CardResources.id.video_view_container;
      LikeAnimationPopView videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      return new CardVerticalLazyPlayingStateBinding((FrameLayout) rootView, container,
          verticalSpriteView, videoAd, videoMute, videoPlayerLoading, videoSeekBar,
          videoSeekBarProtrude, videoTips, videoToPlay, videoViewContainer);
    }
    // Reached only through a break. For example, if video_tips is absent, the six lookups before
    // it succeed, id holds the video_tips id, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
