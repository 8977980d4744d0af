/*
 * Creates a new, unconfigured PictureInPictureParams.Builder on each call; the class needs Android
 * API level 26 or higher.
 */
package com.dorrono.libs.ccplayer.core.play;

import android.app.PictureInPictureParams;

public final class PictureInPictureBuilderFactory {
    public static PictureInPictureParams.Builder createBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
