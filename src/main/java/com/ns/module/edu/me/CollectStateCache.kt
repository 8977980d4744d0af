package com.ns.module.edu.me

/**
 * Collect changes made on a course page: subject id -> collected after the change. The collected
 * courses list reads and clears them as LikeChangedEvents, so both names give the one map.
 */
object CollectStateCache {
    val collectStates: MutableMap<Long, Boolean>
        get() = LikeChangedEvents.INSTANCE.likeChangedEvent
}
