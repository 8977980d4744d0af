package com.ns.module.common.upload.core.video;

import android.os.SystemClock;

/**
 * Upload speed from a stream of byte positions. The speed (bytes per second) is worked out again
 * only once at least intervalMs has passed since the last time; in between the last value is
 * returned, so a fast stream of progress callbacks does not make the shown speed jitter.
 */
public class ProgressThrottle {

    private final long intervalMs;
    private long lastTime = -1;
    private long lastPosition;
    private long speed;

    public ProgressThrottle(long intervalMs) {
        this.intervalMs = Math.max(intervalMs, 1);
    }

    /** position is the number of bytes sent so far; returns bytes per second. */
    public synchronized long computeSpeed(long position) {
        long now = SystemClock.elapsedRealtime();
        if (lastTime < 0 || position < lastPosition) {
            // First call, or a new upload started from a lower position.
            lastTime = now;
            lastPosition = position;
            return speed;
        }
        long elapsed = now - lastTime;
        if (elapsed >= intervalMs) {
            speed = (position - lastPosition) * 1000 / elapsed;
            lastTime = now;
            lastPosition = position;
        }
        return speed;
    }

    /** The same as computeSpeed. */
    public long apply(long position) {
        return computeSpeed(position);
    }
}
