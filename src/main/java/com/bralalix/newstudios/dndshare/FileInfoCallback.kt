/*
 * Turns a file-info reply into a cleaned thumbnail list with the file's own thumbnails first and
 * the fallbacks after; on failure the fallbacks are passed on unchanged.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileInfo

class FileInfoCallback(
    private val onReady: (List<String>) -> Unit,
    private val fallbacks: List<String>
) : DndShareApi.ResultCallback<DndShareFileInfo> {
    override fun onSuccess(data: DndShareFileInfo) {
        onReady(ThumbnailResolver.normalizeAll(ThumbnailResolver.collectThumbnails(data), fallbacks))
    }

    override fun onFailure(error: Throwable) {
        onReady(fallbacks)
    }
}
