/*
 * Adds offset only when value lies in [0, threshold); for example, (2, 5, 10) gives 12.
 */
package com.bralalix.newstudios.ai.chat;

public final class RangeOffsetKt {
    public static final int offsetInRange(int value, int threshold, int offset) {
        return value >= 0 && value < threshold ? value + offset : value;
    }
}
