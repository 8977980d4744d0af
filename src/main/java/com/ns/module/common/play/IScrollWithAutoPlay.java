/*
 * Lifecycle hooks for a list that auto-plays video, plus lookup of the eligible holder.
 */
package com.ns.module.common.play;

public interface IScrollWithAutoPlay {

    IAutoPlayHolder findCurrentPlayingHolder();

    void onPlayCreated();

    void onPlayDestroyed();

    void onPlayEntered();

    void onPlayExited(boolean mayGoBack, boolean anotherPlayerOpened);
}
