/*
 * Smooths an offset driven by flings. startFling turns a velocity into a strength, and valueAt
 * reports that strength as the target until STALE_MS after the fling start, then zero. update
 * eases offset toward the target exponentially over the elapsed time. Pinning caps the target at
 * 0.1 and uses its own easing rate.
 */
package com.bralalix.newstudios.ai.chat

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.min
import kotlin.math.pow

class FlingSpring {

    private var startTime = -1L
    private var lastTime = -1L
    private var strength = 0f

    var offset: Float = 0f
        private set

    var pinned: Boolean = false
        private set

    fun update(curTime: Long, animate: Boolean = true) {
        if (!animate) {
            offset = valueAt(curTime)
        } else {
            var t0 = lastTime
            if (t0 >= 0 && curTime > t0) {
                // Splits the step at the moment the target drops to zero. For example, with start
                // 1000, last 1150 and now 1250, it eases 50 ms toward the strength, then 50 ms
                // toward 0.
                var t1 = startTime + STALE_MS
                t1 = t1.coerceIn(t0, curTime)
                if (t1 > t0) {
                    easeTowards(valueAt(t1), t1 - t0)
                    t0 = t1
                }
                if (curTime > t0) {
                    easeTowards(valueAt(curTime), curTime - t0)
                }
            }
        }

        lastTime = curTime
    }

    private fun easeTowards(target: Float, timeDelta: Long) {
        val t = -3.0
        val h = if (pinned) {
            150.0
        } else if (target > offset) {
            60.0
        } else {
            250.0
        }

        // alpha is exp(-3·dt/h), so after h ms about 5% of the gap remains. A rising offset uses
        // 60 ms, a falling one 250 ms and a pinned one 150 ms.
        val alpha = exp(t * timeDelta / h).toFloat()
        offset = (offset - target) * alpha + target

        // Snap to the target once within EPSILON
        if (abs(target - offset) < EPSILON) {
            offset = target
        }
    }

    fun isChangingAt(curTime: Long): Boolean =
        abs(valueAt(curTime) - offset) >= EPSILON

    fun setPinned(pinned: Boolean, curTime: Long) {
        update(curTime)
        this.pinned = pinned
    }

    fun valueAt(curTime: Long): Float {
        var spring = 0f
        if (startTime >= 0 && curTime <= startTime + STALE_MS) {
            spring = strength
        }
        if (pinned) {
            spring = min(spring, .1f)
        }
        return spring
    }

    fun getExpiryTime(): Long =
        if (strength > 0f && startTime >= 0) startTime + STALE_MS + 1 else -1L

    fun startFling(velocity: Float, timestamp: Long, curTime: Long) {
        update(curTime)
        // update has already run, so the old target has been applied up to curTime before the new
        // fling replaces it.
        if (timestamp < 0 || timestamp < startTime) return

        startTime = timestamp.coerceAtMost(curTime)
        strength = if (abs(velocity) <= Float.MAX_VALUE) {
            // Velocity is clamped to 0..1 and raised to 0.14, so small flings still give a strong
            // target. For example, 0.01 gives about 0.525. NaN and infinity fail the check and
            // give 0.
            velocity.coerceIn(0f, 1f).toDouble().pow(.14).toFloat()
        } else {
            0f
        }
    }

    companion object {
        const val STALE_MS = 200L
        private const val EPSILON = 0.001f
    }
}
