/*
 * Returns true only when playWhenReady is set and the state code is 0 or 1, so (true, 2) gives
 * false.
 */
package com.dorrono.libs.player2.player;

final class PlayStateUtil {
    private PlayStateUtil() {
    }

    static boolean isAwaitingStart(boolean playWhenReady, int playbackState) {
        return playWhenReady && (playbackState == 1 || playbackState == 0);
    }
}
