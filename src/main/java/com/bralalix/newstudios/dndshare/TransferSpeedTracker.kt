package com.bralalix.newstudios.dndshare

/**
 * Speed of one transfer run, from its byte counts and the elapsedRealtime at which each was
 * reported. The speed is measured over at least one second; until then the last speed is kept.
 * A byte count that goes backward (a restarted download) starts the measure again.
 */
class TransferSpeedTracker {
    private var startBytes = -1L
    private var startTime = 0L
    private var speed = 0L

    @Synchronized
    fun sample(bytes: Long, time: Long): Long {
        if (startBytes < 0L || bytes < startBytes || time < startTime) {
            startBytes = bytes
            startTime = time
            speed = 0L
            return speed
        }
        val elapsed = time - startTime
        if (elapsed >= 1000L) {
            speed = (bytes - startBytes) * 1000L / elapsed
            startBytes = bytes
            startTime = time
        }
        return speed
    }
}
