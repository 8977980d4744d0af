/*
 * Uses a selected file's own thumbnails, followed by the fallbacks, when it has any. If it has
 * none or the lookup fails, thumbnails are resolved through the share's short code instead.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileInfo

class ThumbnailFallbackCallback(
    private val onReady: (List<String>) -> Unit,
    private val fallbacks: List<String>,
    private val shortCode: String
) : DndShareApi.ResultCallback<DndShareFileInfo> {
    override fun onSuccess(data: DndShareFileInfo) {
        val own = ThumbnailResolver.collectThumbnails(data)
        if (own.isNotEmpty()) {
            onReady(ThumbnailResolver.normalizeAll(own, fallbacks))
        } else {
            // The fallbacks are handed to the short-code lookup here.
            ThumbnailResolver.resolveByShortCode(shortCode, fallbacks, onReady = onReady)
        }
    }

    override fun onFailure(error: Throwable) {
        ThumbnailResolver.resolveByShortCode(shortCode, fallbacks, onReady = onReady)
    }
}
