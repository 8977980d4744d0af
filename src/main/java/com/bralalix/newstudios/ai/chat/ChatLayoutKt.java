/*
 * Small index helpers: an offset counting how far an index runs past oldCount plus two paddings, a
 * boolean-to-int mapping and a range check.
 */
package com.bralalix.newstudios.ai.chat;

import kotlin.ranges.RangesKt;

public final class ChatLayoutKt {
    public static final int computeOffset(int index, int oldCount, int bottom, int top) {
        if (index < 0) {
            return -1;
        }
        // Indexes below oldCount count as zero past it, so index 7, oldCount 5, bottom 1 and top 2
        // give 2 + 1 + 2 = 5.
        int dropped = RangesKt.coerceAtLeast(index - oldCount, 0);
        return dropped + bottom + top;
    }

    public static final int toInt(boolean value) {
        return value ? 1 : 0;
    }

    // true when both flags hold and the index is at most 3 past oldCount
    public static final boolean isWithinRange(boolean enabled, boolean ready, int index, int oldCount) {
        return enabled && ready && index >= 0 && RangesKt.coerceAtLeast(index - oldCount, 0) <= 3;
    }
}
