package com.bralalix.newstudios.main.message

import com.bralalix.newstudios.bean.IMMessageBean
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * What a chat screen already rendered for one message: its bean and display text, kept per
 * message instance so a reopened first page can be shown again without rebuilding.
 */
class MessageRenderCache(val bean: IMMessageBean, val text: String?) {

    companion object {
        /**
         * The page in display order (oldest first) when every message of it is cached, else null
         * (the caller then builds the page afresh).
         */
        @JvmStatic
        fun restore(list: List<V2TIMMessage>, cache: Map<V2TIMMessage, MessageRenderCache>): List<V2TIMMessage>? {
            if (list.isEmpty() || list.any { !cache.containsKey(it) }) return null
            return list.sortedWith(compareBy<V2TIMMessage>({ it.timestamp }, { it.seq }))
        }
    }
}
