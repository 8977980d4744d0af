package com.bralalix.newstudios.dndshare

/**
 * The moment of a video a review comment is about, taken from the player when the comment editor
 * opens. A point in time is a range whose end equals its start. Positions are in milliseconds.
 */
class DndReviewTimeSelector(startMs: Long) {

    class Range(val startMs: Long, val endMs: Long) {
        /** The range in seconds, as a comment's frameTime and frameTimeEnd. */
        fun toSecondsPair(): Pair<Double?, Double?> = startMs / 1000.0 to endMs / 1000.0
    }

    var currentRange: Range? = Range(startMs.coerceAtLeast(0L), startMs.coerceAtLeast(0L))
}
