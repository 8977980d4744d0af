/*
 * Empty default for the visibility hook; the visible flag is ignored.
 */
package com.bralalix.newstudios.videodetail;

public final class VideoDetailStateChangeDefaults {
    public static void onVisibilityChanged(IVideoDetailStateChange action, boolean visible) {
    }
}
