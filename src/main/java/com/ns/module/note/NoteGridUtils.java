/*
 * Picks a grid shape from the screen size: 3 columns by 4 rows when width is less than height, and
 * 4 by 3 otherwise, including square screens.
 */
package com.ns.module.note;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class NoteGridUtils {
    public static final float NOTE_MAX_RATIO = 1.3333334F;
    public static final float NOTE_MIN_RATIO = 0.75F;

    @NotNull
    public static final Pair<Integer, Integer> getColumnAndRowCount(int screenWidth, int screenHeight) {
        return screenWidth < screenHeight ? new Pair(3, 4) : new Pair(4, 3);
    }
}
