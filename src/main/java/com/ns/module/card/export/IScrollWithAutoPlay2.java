/*
 * Lifecycle hooks for list auto-play: setup, teardown, entering and exiting playback, and lookup
 * of the playing holder.
 */
package com.ns.module.card.export;

import com.ns.module.common.play.IAutoPlayHolder;

public interface IScrollWithAutoPlay2 {

    void onPlayCreated();

    void onPlayDestroyed();

    void onPlayEntered();

    void onPlayExited(boolean removeVideo, boolean forHidden);

    IAutoPlayHolder findCurrentPlayingHolder();


}
