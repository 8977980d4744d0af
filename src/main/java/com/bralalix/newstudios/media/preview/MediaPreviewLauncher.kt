package com.bralalix.newstudios.media.preview

import android.content.Context

/**
 * Opens the full-screen media preview (MediaPreviewActivity) at the given position, with the
 * defaults of MediaPreviewRegistry.startPreview (videos auto-play with sound, no click callbacks).
 */
object MediaPreviewLauncher {

    fun startPreview(context: Context, items: List<MediaPreviewItem>, position: Int = 0) {
        MediaPreviewRegistry.startPreview(context, items, position)
    }
}
