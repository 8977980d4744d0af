/*
 * Returns the first positive of two ids, preferring aid: (0, 42) gives 42, and (-1, 0) gives null.
 */
package com.bralalix.newstudios.shotlab.artist;

import org.jetbrains.annotations.Nullable;

public final class ArtistIdPicker {

    public static final @Nullable Long firstPositiveId(long aid, long uidFallback) {
        Long aidValue = (aid > 0) ? aid : null;
        if (aidValue != null) return aidValue;

        Long fallbackValue = (uidFallback > 0) ? uidFallback : null;
        if (fallbackValue != null) return fallbackValue;

        return null;
    }
}
