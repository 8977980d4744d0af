package com.bralalix.newstudios.shotlab.home

import com.ns.module.common.bean.ShotlabCanvasBean
import com.ns.module.common.http.MagicSession

data class CanvasLikeChange(
    val viewerId: Long,
    val projectId: String,
    val liked: Boolean,
    val count: Long,
) {
    /**
     * Only rewrites the item when both viewer and project match; events for another account leave
     * it unchanged.
     */
    fun applyLike(
        item: ShotlabCanvasBean,
        viewerId: Long = MagicSession.getInstance().userId,
    ) =
        if (this.viewerId == viewerId && item.project_id == projectId) {
            item.copy(is_liked = liked, count_like = count)
        } else {
            item
        }
}
