/*
 * Contract for a list view holder whose video card can be auto-played: exposes its title and
 * player view, manages a cover or snapshot over the player, and controls playback.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.graphics.Bitmap;
import android.view.View;

public interface IAutoPlayHolder {

    String getTitle();

    View getPlayerView();

    void setShouldRestoreCover();

    void setSnapshotCover();

    void restoreCover();

    boolean shouldRestoreCover();

    long getPlayerCurrentPosition();

    long getPlayerDuration();

    boolean isEnded();

    Bitmap getSnapshot();

    void play();

    void pause();

    void release();
}
