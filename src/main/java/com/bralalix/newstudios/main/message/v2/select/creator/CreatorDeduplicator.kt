/*
 * Drops creator cards whose id was already returned since the last clear, so paged results never
 * repeat a creator.
 */
package com.bralalix.newstudios.main.message.v2.select.creator

import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.SelectSearchCreatorListBean

/**
 *
 * 已见ID收集器，过滤掉已出现过的ID
 */
class CreatorDeduplicator() {
    private val seenIds: MutableSet<Long> = mutableSetOf()

    fun filterUnseen(page:SelectSearchCreatorListBean): List<CreatorCardBean> {
        // Remark cards come before list cards, and a repeated id is dropped because add returns
        // false for it.
        return (page.remarkList.orEmpty() + page.list.orEmpty())
            .toList()
            .filter { seenIds.add(it.id) }
    }

    fun clearSeen() {
        seenIds.clear()
    }
}
