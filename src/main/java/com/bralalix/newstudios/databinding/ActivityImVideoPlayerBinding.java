/*
 * Gives typed, non-null access to the eleven child views of the activity_im_video_player layout
 * and to its root. Both inflate methods inflate that layout and pass the result to bind. Callers
 * that already hold an inflated root can call bind directly. bind looks up each child by ID in a
 * fixed order and stops at the first ID it cannot find, turning that ID into its resource name for
 * the exception message. The root is cast to GroupMediaDismissLayout without a check, so the
 * layout's top-level view must be of that type.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.transferee.view.image.TransferImage;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupMediaDismissLayout;

/**
 * Instances exist only as the result of bind, so a caller that holds one knows every public field
 * refers to a view that was found.
 */
public final class ActivityImVideoPlayerBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the very view passed to bind, not the result of a
   * lookup.
   */
  @NonNull
  private final GroupMediaDismissLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final LinearLayout bottomControl;

  @NonNull
  public final SeekBar bottomProgress;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FrameLayout playPauseContainer;

  @NonNull
  public final ImageView playPauseView;

  @NonNull
  public final TextView positionView;

  @NonNull
  public final TransferImage transitionImage;

  @NonNull
  public final FrameLayout videoContent;

  @NonNull
  public final NSVideoView videoView;

  /**
   * Private so the only way in is through bind, which checks every view before calling it; the
   * constructor itself only stores references.
   */
  private ActivityImVideoPlayerBinding(@NonNull GroupMediaDismissLayout rootView,
      @NonNull ImageView backView, @NonNull LinearLayout bottomControl,
      @NonNull SeekBar bottomProgress, @NonNull TextView durationView,
      @NonNull ProgressBar loadingView, @NonNull FrameLayout playPauseContainer,
      @NonNull ImageView playPauseView, @NonNull TextView positionView,
      @NonNull TransferImage transitionImage, @NonNull FrameLayout videoContent,
      @NonNull NSVideoView videoView) {
    this.rootView = rootView;
    this.backView = backView;
    this.bottomControl = bottomControl;
    this.bottomProgress = bottomProgress;
    this.durationView = durationView;
    this.loadingView = loadingView;
    this.playPauseContainer = playPauseContainer;
    this.playPauseView = playPauseView;
    this.positionView = positionView;
    this.transitionImage = transitionImage;
    this.videoContent = videoContent;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public GroupMediaDismissLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterward. With
    // attach set to true, LayoutInflater would return the parent rather than the new root, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_im_video_player, parent, false);
    // When attachToParent is true the parent must be non-null, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImVideoPlayerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the code below the block knows
    // which view was missing.
    int id;
    // Every failed lookup breaks out of this block, which skips the constructor and falls through
    // to the exception.
    missingId: {
      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.bottomControl;
      LinearLayout bottomControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomControl == null) {
        break missingId;
      }

      id = R.id.bottomProgress;
      SeekBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.durationView;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.playPauseContainer;
      FrameLayout playPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseContainer == null) {
        break missingId;
      }

      id = R.id.playPauseView;
      ImageView playPauseView = ViewBindings.findChildViewById(rootView, id);
      if (playPauseView == null) {
        break missingId;
      }

      id = R.id.positionView;
      TextView positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      id = R.id.transitionImage;
      TransferImage transitionImage = ViewBindings.findChildViewById(rootView, id);
      if (transitionImage == null) {
        break missingId;
      }

      id = R.id.videoContent;
      FrameLayout videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.videoView;
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; a root that is not a
      // GroupMediaDismissLayout still fails here with ClassCastException.
      return new ActivityImVideoPlayerBinding((GroupMediaDismissLayout) rootView, backView,
          bottomControl, bottomProgress, durationView, loadingView, playPauseContainer,
          playPauseView, positionView, transitionImage, videoContent, videoView);
    }
    // Converts the numeric ID into its resource name, so the message names the view. If
    // videoContent and videoView are both absent, only videoContent is reported, since it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
