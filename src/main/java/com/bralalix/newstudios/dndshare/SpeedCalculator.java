/*
 * Turns successive cumulative byte counts into a bytes-per-second rate, keeping the previous
 * sample between calls.
 */
package com.bralalix.newstudios.dndshare;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SpeedCalculator {
    public static final int $stable = 8;

    @Nullable
    private Long lastBytes;
    private long lastTimeMillis;

    public final long calculateSpeed(long currentBytes, long currentTimeMillis) {
        Long previousBytes = lastBytes;
        long previousTimeMillis = lastTimeMillis;
        // The new sample is saved before the checks, so even a call that returns 0 becomes the
        // baseline for the next.
        lastBytes = Long.valueOf(currentBytes);
        lastTimeMillis = currentTimeMillis;
        // The first call, or a count lower than before, yields 0.
        if (previousBytes == null || currentBytes < previousBytes.longValue()) {
            return 0;
        }
        long timeDiff = currentTimeMillis - previousTimeMillis;
        if (timeDiff <= 0) {
            return 0;
        }
        // 500 new bytes over 250 ms gives 500*1000/250 = 2000 per second.
        return (long) ((double) (currentBytes - previousBytes.longValue()) * 1000 / timeDiff);
    }
}
