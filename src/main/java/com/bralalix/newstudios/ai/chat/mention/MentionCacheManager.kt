/*
 * Passes @ mention lists between screens through one shared bounded cache. cacheItems stores a
 * list, returns its key and schedules the key's removal on the main looper, and loadItems hands
 * the list out once.
 */
package com.bralalix.newstudios.ai.chat.mention

import android.os.Handler
import android.os.Looper

/**
 * 把 @ 数据暂存到有界缓存里，页面凭 key 再取。
 */
object MentionCacheManager {

    private val store = BoundedKeyedCache<NSAIChatMentionItem>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 一分钟后清理未被取走的条目。
     */
    private fun clearEntry(key: String?) {
        store.takeItems(key)
    }

    fun cacheItems(items: List<NSAIChatMentionItem>): String {
        val key = store.putItems(items)
        // If the key was already loaded or evicted, this delayed clear finds nothing and has no
        // effect.
        handler.postDelayed({ clearEntry(key) }, 60_000)
        return key
    }

    /**
     * 取出后即从缓存中移除。
     */
    fun loadItems(key: String?): List<NSAIChatMentionItem> {
        return store.takeItems(key)
    }
}
