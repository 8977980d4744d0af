/*
 * Keeps the latest mute flag and fetch time per user id in a concurrent map, and reports whether
 * an update flipped the flag.
 */
package com.bralalix.newstudios.main.message

import java.util.concurrent.ConcurrentHashMap

class MuteStatusStore {
    data class Status(val muted: Boolean, val at: Long)

    private val byId = ConcurrentHashMap<String, Status>()

    operator fun get(id: String) = byId[id]

    fun update(id: String, groupCodes: List<String>?, timestamp: Long): Boolean {
        if (groupCodes == null) return false
        val next = Status(groupCodes.contains(MuteRules.GROUP_CODE), timestamp)
        // A null group list changes nothing and returns false. A first entry always counts as
        // changed, because a null previous flag differs from either value.
        return byId.put(id, next)?.muted != next.muted
    }

    fun clear() = byId.clear()
}
