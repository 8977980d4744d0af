/*
 * Stores item lists under random UUID keys and drops the oldest insertions so that at most
 * capacity entries remain. Each list can be taken only once, because taking it removes it, and a
 * null or unknown key yields an empty list.
 */
package com.bralalix.newstudios.ai.chat.mention

import java.util.LinkedHashMap
import java.util.UUID

class BoundedKeyedCache<T>(private val capacity: Int = 4) {

    private val entries = LinkedHashMap<String, List<T>>()

    @Synchronized
    fun putItems(items: List<T>): String {
        while (entries.size >= capacity) {
            val firstKey = entries.keys.first()
            entries.remove(firstKey)
        }
        val key = UUID.randomUUID().toString()
        entries[key] = items.toList()
        return key
    }

    @Synchronized
    fun takeItems(key: String?): List<T> {
        return key?.let(entries::remove).orEmpty()
    }
}
