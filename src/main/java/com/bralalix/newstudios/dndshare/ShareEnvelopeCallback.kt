/*
 * Reports the share's first thumbnail followed by the fallbacks, all cleaned; on failure it
 * reports only the cleaned fallbacks.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareShareEnvelope

class ShareEnvelopeCallback(
    private val onReady: (List<String>) -> Unit,
    private val fallbacks: List<String>
) : DndShareApi.ResultCallback<DndShareShareEnvelope> {
    override fun onSuccess(data: DndShareShareEnvelope) {
        // A null or blank firstThumbImg is dropped, leaving just the fallbacks.
        onReady(ThumbnailResolver.normalizeAll(listOf(data.share.firstThumbImg), fallbacks))
    }

    override fun onFailure(error: Throwable) {
        onReady(ThumbnailResolver.normalizeAll(fallbacks))
    }
}
