package com.ns.module.common.play;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Resolves whether list item playback may start for a given container view,
 * by walking up the context chain to the nearest {@link ListPlaybackHost}.
 */
public final class ListPlaybackUtils {

    /**
     * Returns the nearest ListPlaybackHost's answer. With no host in the chain, playback is
     * allowed.
     */
    public static boolean isPlaybackAllowed(@NonNull View view) {
        Context context = view.getContext();
        while (context != null) {
            if (context instanceof ListPlaybackHost) {
                return ((ListPlaybackHost) context).isListPlaybackAllowed(view);
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever, so the walk stops there.
            if (base == context) {
                break;
            }
            context = base;
        }
        return true;
    }
}
