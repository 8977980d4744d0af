/*
 * Lifecycle callbacks for scroll-driven auto-play in a list, plus a lookup of the holder that
 * should play now.
 */
package com.bralalix.newstudios.play;

import com.bralalix.newstudios.main.home.viewholder.IAutoPlayHolder;

/**
 * 滚动自动播放
 *
 */
public interface IScrollWithAutoPlay {
    void onPlayCreated();

    void onPlayDestroyed();

    void onPlayEntered();

    void onPlayExited(boolean release, boolean isSkipSetSnapshotCover);

    IAutoPlayHolder findCurrentPlayingHolder();
}
