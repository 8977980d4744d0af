package com.bralalix.newstudios.main.shorts

/**
 * When the friend-like dot is lit and which viewed time is stored once the page has loaded its
 * content. All times are in seconds.
 */
object FriendLikeDotPolicy {

    /**
     * The stored viewed time never goes back, and it covers the newest content time the server
     * reported, so that content does not light the dot again.
     */
    fun resolveViewedTime(
        currentTimeSeconds: Long,
        maxTimeSeconds: Long,
        lastViewedTimeSeconds: Long
    ): Long {
        return maxOf(currentTimeSeconds, maxTimeSeconds, lastViewedTimeSeconds)
    }

    /**
     * The dot is lit only for content newer than the last viewed time; a missing max time (0)
     * never lights it.
     */
    fun shouldShowDot(maxTimeSeconds: Long, lastViewedTimeSeconds: Long): Boolean {
        return maxTimeSeconds > 0L && maxTimeSeconds > lastViewedTimeSeconds
    }
}
