/*
 * Keeps an in-memory set of revoked message IDs per app ID for isRevoked lookups. Entries stay
 * until clearApp removes that app.
 */
package com.bralalix.newstudios.main.message

import java.util.concurrent.ConcurrentHashMap

object RevokedAppRegistry {
    // appId -> set of messageBizId
    private val appRevokedMap = HashMap<String, MutableSet<String>>()

    fun revoke(appId: String?, messageBizId: String?) {
        // Null or empty app IDs and null or blank message IDs are ignored, and duplicates collapse
        // into the set.
        if (appId.isNullOrEmpty() || messageBizId.isNullOrBlank()) return
        val set = appRevokedMap.computeIfAbsent(appId) { _ -> ConcurrentHashMap.newKeySet() }
        set.add(messageBizId)
    }

    fun isRevoked(appId: String?, messageBizId: String?): Boolean {
        if (appId.isNullOrEmpty() || messageBizId.isNullOrBlank()) return false
        // Unknown apps report not revoked.
        val set = appRevokedMap[appId] ?: return false
        return set.contains(messageBizId)
    }

    fun clearApp(appId: String?) {
        if (appId.isNullOrEmpty()) return
        appRevokedMap.remove(appId)
    }

    // Currently does nothing.
    fun clearAll() {
    }
}
