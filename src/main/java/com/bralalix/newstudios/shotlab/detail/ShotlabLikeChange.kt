/*
 * Records one viewer's like state for a uuid and its source ids, and rewrites matching feed items
 * to that state.
 */
package com.bralalix.newstudios.shotlab.detail

import com.ns.module.common.bean.ShotlabFeedItemBean

internal data class ShotlabLikeChange(
    val viewerId: Long,
    val uuid: String,
    val sourceIds: Set<Long>,
    val state: ShotlabLikeState,
    val revision: Long = 0L
) {
    fun applyToFeedItem(item: ShotlabFeedItemBean, viewerId: Long): ShotlabFeedItemBean {
        if (this.viewerId != viewerId) return item
        // Items with a null or blank uuid are matched by source id instead: an item with source_id
        // 7 matches when sourceIds is {7, 9}.
        val matches = if (item.uuid.isNullOrBlank()) item.source_id in sourceIds else item.uuid == uuid
        return if (matches) {
            item.copy(
                is_liked = state.isLiked,
                count_like = state.count,
            )
        } else {
            item
        }
    }
}
