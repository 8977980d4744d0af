/*
 * Holds three transport state strings, PLAYING, PAUSED_PLAYBACK and STOPPED, matching UPnP
 * AVTransport state names. They are kept private and reachable only through the three getters.
 */
package com.ns.module.cast;

import org.jetbrains.annotations.NotNull;

public final class PlaybackStates {
    @NotNull
    private static final String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";

    @NotNull
    private static final String PLAYING = "PLAYING";

    @NotNull
    private static final String STOPPED = "STOPPED";

    @NotNull
    public static final String getPausedPlayback() {
        return PAUSED_PLAYBACK;
    }

    @NotNull
    public static final String getPlaying() {
        return PLAYING;
    }

    @NotNull
    public static final String getStopped() {
        return STOPPED;
    }
}
