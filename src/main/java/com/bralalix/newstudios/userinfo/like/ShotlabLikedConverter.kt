/*
 * Turns liked-list items into UI beans: canvas entries become ShotlabCanvasBean, and image or
 * video entries become feed beans with local like changes replayed on top. Items of any other
 * type, or items missing their payload, are dropped, so the output can be shorter than the input.
 * buildFeedItems also hides un-liked items when the viewer is looking at their own profile.
 */
package com.bralalix.newstudios.userinfo.like

import com.ns.module.common.bean.ShotlabCanvasBean
import com.ns.module.common.bean.ShotlabFeedItemBean
import com.ns.module.common.bean.ShotlabLikedItem
import com.bralalix.newstudios.shotlab.detail.ShotlabLikeChange

object ShotlabLikedConverter {

    /**
     * Only items typed "canvas" that have a canvas and a non-blank projectId survive; jump_url and
     * path take the canvas value and fall back to the item's value when that is null or blank.
     */
    fun toCanvasBeans(items: List<ShotlabLikedItem>): List<ShotlabCanvasBean> {
        return items.mapNotNull { item ->
            val canvas = item.canvas?.takeIf { item.type == "canvas" } ?: return@mapNotNull null
            val projectId =
                canvas.projectId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null

            ShotlabCanvasBean(
                project_id = projectId,
                jump_url = canvas.jumpUrl?.takeIf { it.isNotBlank() } ?: item.jumpUrl,
                is_liked = item.liked,
                count_like = item.count,
                name = canvas.name,
                cover = canvas.cover,
                path = canvas.path?.takeIf { it.isNotBlank() } ?: item.path,
                user_info = canvas.user
            )
        }
    }

    internal fun buildFeedItems(
        items: List<ShotlabLikedItem>,
        changes: List<ShotlabLikeChange>,
        viewerId: Long,
        profileUserId: Long,
        sinceRevision: Long
    ): List<ShotlabFeedItemBean> {
        // Only changes with a revision strictly greater than sinceRevision are replayed, so a
        // change at exactly sinceRevision is skipped; the filter runs once rather than per item.
        val pendingChanges = changes.filter { it.revision > sinceRevision }

        return items.mapNotNull { item ->
            val media = when (item.type) {
                "image" -> item.image
                "video" -> item.video
                else -> null
            } ?: return@mapNotNull null

            var feedItem = ShotlabFeedItemBean(
                uuid = media.uuid,
                id = media.id,
                user_id = media.userId,
                resource_type = item.type,
                preview_image = media.cover,
                width = media.width,
                height = media.height,
                duration = media.duration,
                is_liked = item.liked,
                count_like = item.count
            )

            // Every pending change is applied to every item in list order, and each call receives
            // the result of the previous one, so the order of changes is the order they take
            // effect.
            pendingChanges.forEach { change ->
                feedItem = change.applyToFeedItem(item = feedItem, viewerId = viewerId)
            }

            // On the viewer's own profile, items that are no longer liked are hidden.
            if (profileUserId == viewerId && feedItem.is_liked == false) {
                // Only an explicit false hides the item, and only when profileUserId equals
                // viewerId; a null is_liked keeps it.
                null
            } else {
                feedItem
            }
        }
    }
}
