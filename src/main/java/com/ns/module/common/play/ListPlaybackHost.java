/*
 * Lets a host say whether list playback is allowed for a view.
 */
package com.ns.module.common.play;

import android.view.View;

import androidx.annotation.NonNull;

public interface ListPlaybackHost {
    boolean isListPlaybackAllowed(@NonNull View view);
}
