/*
 * Handles a listing of a share's root folder. When the share holds one file, it fetches that
 * file's info, putting the listed item's thumbnails ahead of the given fallbacks. Otherwise, or on
 * failure, it loads the share-level thumbnails.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndSharePage

class PageListCallback(
    private val shortCode: String,
    private val fallbacks: List<String>,
    private val onReady: (List<String>) -> Unit
) : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
    override fun onSuccess(data: DndSharePage<DndShareFileItem>) {
        val first = data.list.firstOrNull()
        // A share holding a single file uses that file's own thumbnails.
        if (first != null && data.total <= 1 && first.type == "file") {
            ThumbnailResolver.resolveFileThumbnails(
                spaceId = first.spaceId,
                fileId = first.id,
                shortCode = shortCode,
                fallbacks = ThumbnailResolver.normalizeAll(
                    listOf(first.thumbImg, first.fileKey?.thumbImg),
                    fallbacks
                ),
                onReady = onReady
            )
        } else {
            ThumbnailResolver.loadShareThumbs(shortCode, fallbacks, onReady)
        }
    }

    override fun onFailure(error: Throwable) {
        ThumbnailResolver.loadShareThumbs(shortCode, fallbacks, onReady)
    }
}
