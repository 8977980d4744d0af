/*
 * Binds the item_video_card_lazy_playing_state layout to typed view references. inflate builds the
 * view tree and passes its root to bind, which looks up six required children by id and hands them
 * to the private constructor. Callers that already hold an inflated view can call bind directly.
 * Every public field is final and set once, so a binding always points at the same views. A
 * missing child stops construction with a NullPointerException that names the id.
 */
package com.bralalix.newstudios.databinding;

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

import com.ns.module.common.views.PlayerTimeBar;
import com.bralalix.newstudios.R;

public final class ItemVideoCardLazyPlayingStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView videoAd;

  @NonNull
  public final ImageView videoMute;

  @NonNull
  public final ProgressBar videoPlayerLoading;

  /**
   * The field is typed as PlayerTimeBar, so a layout that puts another view class at
   * video_seek_bar fails in bind with a ClassCastException rather than a null.
   */
  @NonNull
  public final PlayerTimeBar videoSeekBar;

  @NonNull
  public final TextView videoTips;

  @NonNull
  public final FrameLayout videoViewContainer;

  private ItemVideoCardLazyPlayingStateBinding(@NonNull FrameLayout root,
      @NonNull ImageView videoAd, @NonNull ImageView videoMute,
      @NonNull ProgressBar videoPlayerLoading, @NonNull PlayerTimeBar videoSeekBar,
      @NonNull TextView videoTips, @NonNull FrameLayout videoViewContainer) {
    this.root = root;
    this.videoAd = videoAd;
    this.videoMute = videoMute;
    this.videoPlayerLoading = videoPlayerLoading;
    this.videoSeekBar = videoSeekBar;
    this.videoTips = videoTips;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoCardLazyPlayingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardLazyPlayingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent only supplies layout params, and attaching
    // is done by hand below so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_video_card_lazy_playing_state, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardLazyPlayingStateBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // Lookups run in this fixed order, and the first missing child wins: if video_ad exists but
    // video_mute does not, id still holds R.id.video_mute when the break lands below the block.
    missingId: {
      id = R.id.video_ad;
      ImageView videoAd = ViewBindings.findChildViewById(rootView, id);
      if (videoAd == null) {
        break missingId;
      }

      id = R.id.video_mute;
      ImageView videoMute = ViewBindings.findChildViewById(rootView, id);
      if (videoMute == null) {
        break missingId;
      }

      id = R.id.video_player_loading;
      ProgressBar videoPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerLoading == null) {
        break missingId;
      }

      id = R.id.video_seek_bar;
      PlayerTimeBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.video_tips;
      TextView videoTips = ViewBindings.findChildViewById(rootView, id);
      if (videoTips == null) {
        break missingId;
      }

      id = R.id.video_view_container;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a FrameLayout; any other root type
      // throws ClassCastException here.
      return new ItemVideoCardLazyPlayingStateBinding((FrameLayout) rootView, videoAd, videoMute,
          videoPlayerLoading, videoSeekBar, videoTips, videoViewContainer);
    }
    // getResourceName turns the int id into its package:type/entry form, so in the example above
    // the message ends in id/video_mute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
