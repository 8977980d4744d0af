/*
 * Binds the playing-state layout, whose root must be a FrameLayout, and exposes eight required
 * child views: the sprite layer, loading spinner, two time bars, tips text, mute and ad images,
 * and the view container. inflate always inflates detached, optionally attaches, and then
 * delegates to bind. bind checks each id in order and throws a NullPointerException naming the
 * first one it cannot find.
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
import com.ns.module.common.views.PlayerTimeBar;
import com.ns.module.common.views.VerticalSpriteView;

/**
 * Keeps direct references so callers can update the playing overlay without repeated view lookups.
 */
public final class CardBigLazyPlayingStateBinding implements ViewBinding {
  /**
   * Same object as rootView; this is what getRoot returns.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout rootView;

  /**
   * 雪碧图层
   */
  @NonNull
  public final VerticalSpriteView spriteLayer;

  /**
   * 广告标识
   */
  @NonNull
  public final ImageView adImage;

  /**
   * 静音按钮
   */
  @NonNull
  public final ImageView muteButton;

  /**
   * 转菊花
   */
  @NonNull
  public final ProgressBar loadingBar;

  /**
   * 播放器seekbar
   */
  @NonNull
  public final PlayerTimeBar seekBar;

  /**
   * 突起播放器seekbar
   */
  @NonNull
  public final PlayerTimeBar seekBarProtrude;

  /**
   * 播放器提示文案
   */
  @NonNull
  public final TextView tipsText;

  /**
   * 播放器容器
   */
  @NonNull
  public final FrameLayout viewContainer;

  /**
   * Reached only from bind, once all eight lookups have succeeded.
   */
  private CardBigLazyPlayingStateBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout rootView, @NonNull VerticalSpriteView spriteLayer,
      @NonNull ImageView adImage, @NonNull ImageView muteButton, @NonNull ProgressBar loadingBar,
      @NonNull PlayerTimeBar seekBar, @NonNull PlayerTimeBar seekBarProtrude,
      @NonNull TextView tipsText, @NonNull FrameLayout viewContainer) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.spriteLayer = spriteLayer;
    this.adImage = adImage;
    this.muteButton = muteButton;
    this.loadingBar = loadingBar;
    this.seekBar = seekBar;
    this.seekBarProtrude = seekBarProtrude;
    this.tipsText = tipsText;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardBigLazyPlayingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBigLazyPlayingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here whatever the argument, so root is the inflated FrameLayout and
    // not the parent.
    View root = inflater.inflate(CardResources.LayoutRes2.card_big_lazy_playing_state, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBigLazyPlayingStateBinding bind(@NonNull View rootView) {
    // A root of any other type fails here with ClassCastException before the lookups start.
    FrameLayout rootView_ = (FrameLayout) rootView;

    int id;
    // Lookups run in a fixed order; the first null breaks out with id still set to that view's id.
    missingId: {
      id = CardResources.IdRes2.vertical_spriteLayer;
      VerticalSpriteView spriteLayer = ViewBindings.findChildViewById(rootView, id);
      if (spriteLayer == null) {
        break missingId;
      }

      id = CardResources.IdRes2.video_ad;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = CardResources.IdRes2.video_mute;
      ImageView muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = CardResources.IdRes2.video_player_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = CardResources.IdRes2.video_seek_bar;
      // Both time bars are required. For example, a layout with video_seek_bar but no
      // video_seek_bar_protrude passes this check, fails at the next one, and the message names
      // the protruding bar's id.
      PlayerTimeBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = CardResources.IdRes2.video_seek_bar_protrude;
      PlayerTimeBar seekBarProtrude = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProtrude == null) {
        break missingId;
      }

      id = CardResources.IdRes2.video_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = CardResources.IdRes2.video_view_container;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // rootView and rootView_ are the same object, so both root fields refer to one FrameLayout.
      return new CardBigLazyPlayingStateBinding((FrameLayout) rootView, rootView_, spriteLayer, adImage,
          muteButton, loadingBar, seekBar, seekBarProtrude, tipsText, viewContainer);
    }
    // Resolves the integer id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
