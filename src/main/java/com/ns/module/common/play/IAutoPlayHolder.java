/*
 * Declares what an auto-playing list item offers: play, pause and release, cover snapshot and
 * restore, the player view, and playback state queries.
 */
package com.ns.module.common.play;

import android.graphics.Bitmap;
import android.view.View;

public interface IAutoPlayHolder {

    void play();

    void pause();

    void release();

    Bitmap getSnapshot();

    void setSnapshotCover();

    void restoreCover();

    View getPlayerView();

    String getTitle();

    boolean isEnded();

    boolean isPlayerPlaying();

    long getPlayerCurrentPosition();

    long getPlayerDuration();

    void setShouldRestoreCover();

    boolean shouldRestoreCover();
}
