/*
 * Maps a fixed snapshot of screen and video facts to a player screen mode plus an Android
 * requested-orientation constant, with no Context involved. All inputs are set once in the
 * constructor, and resolve picks a branch from the trigger. Large screens always get the inset
 * mode with an unspecified orientation, whatever the trigger. A configuration change goes
 * fullscreen only when the screen is already landscape and the video is known to be landscape. An
 * environment sync unlocks rotation only when auto-rotate is on and the video is landscape.
 */
package com.bralalix.newstudios.videodetail.player;

import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

/**
 * 纯 Java 决策器：不依赖 Android Context。
 */
final class OrientationResolver {

  /**
   * Screen-mode values placed in OrientationRequest.screenMode; only these two are produced.
   */
  private static final int PLAYER_SCREEN_PORTRAIT_INSET = 1;
  private static final int PLAYER_SCREEN_LANDSCAPE_FULLSCREEN = 3;

  private final boolean isLargeScreen;
  private final boolean isScreenPortrait;
  /**
   * Boxed so it can be null when the video's shape is not yet known; null counts as not landscape.
   */
  private final Boolean isPortraitVideo;
  private final boolean isAutoRotateEnabled;
  private final int displayRotation;

  OrientationResolver(
      boolean isLargeScreen,
      boolean isScreenPortrait,
      Boolean isPortraitVideo,
      boolean isAutoRotateEnabled,
      int displayRotation) {
    this.isLargeScreen = isLargeScreen;
    this.isScreenPortrait = isScreenPortrait;
    this.isPortraitVideo = isPortraitVideo;
    this.isAutoRotateEnabled = isAutoRotateEnabled;
    this.displayRotation = displayRotation;
  }

  enum OrientationTrigger {
    INITIALIZE,
    CONFIGURATION_CHANGED,
    ENVIRONMENT_SYNC,
  }

  OrientationRequest resolve(OrientationTrigger trigger) {
    if (isLargeScreen) {
      return new OrientationRequest(
          PLAYER_SCREEN_PORTRAIT_INSET, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
    // Any trigger not handled below, including INITIALIZE, falls through to a portrait lock.
    switch (trigger) {
      case CONFIGURATION_CHANGED:
        return resolveConfigurationChange();
      case ENVIRONMENT_SYNC:
        return resolveEnvironmentSync();
      case INITIALIZE:
      default:
        return new OrientationRequest(
            PLAYER_SCREEN_PORTRAIT_INSET, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  private OrientationRequest resolveConfigurationChange() {
    // Both conditions must hold: a landscape screen showing a portrait or unknown video stays in
    // portrait inset.
    if (!isScreenPortrait && isLandscapeVideo()) {
      // With auto-rotate on, USER lets the device keep rotating while fullscreen; otherwise the
      // activity is pinned to LANDSCAPE.
      return isAutoRotateEnabled
          ? new OrientationRequest(
              PLAYER_SCREEN_LANDSCAPE_FULLSCREEN,
              ActivityInfo.SCREEN_ORIENTATION_USER)
          : new OrientationRequest(
              PLAYER_SCREEN_LANDSCAPE_FULLSCREEN,
              ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    return new OrientationRequest(
        PLAYER_SCREEN_PORTRAIT_INSET, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  private OrientationRequest resolveEnvironmentSync() {
    // The screen mode stays inset here; only the orientation lock is lifted, so a later
    // configuration change can switch to fullscreen.
    if (isAutoRotateEnabled && isLandscapeVideo()) {
      return new OrientationRequest(
          PLAYER_SCREEN_PORTRAIT_INSET, ActivityInfo.SCREEN_ORIENTATION_USER);
    }
    return new OrientationRequest(
        PLAYER_SCREEN_PORTRAIT_INSET, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  private boolean isLandscapeVideo() {
    // Boolean.FALSE.equals avoids unboxing a null, so an unknown shape yields false rather than
    // throwing.
    return Boolean.FALSE.equals(isPortraitVideo);
  }

  static final class OrientationRequest {

    final int screenMode;
    final int requestedOrientation;

    OrientationRequest(int screenMode, int requestedOrientation) {
      this.screenMode = screenMode;
      this.requestedOrientation = requestedOrientation;
    }

    @NonNull
    @Override
    public String toString() {
      return "screenMode: " + screenMode + ", requestedOrientation: " + requestedOrientation;
    }
  }
}
