package com.bralalix.newstudios.main.message.group

/**
 * Which group chat messages open as a live photo in the media preview.
 */
object GroupMediaPreviewPolicy {

    /**
     * Only an image message (content type 3) that carries the live-photo flag qualifies.
     */
    @JvmStatic
    fun canPreview(isImage: Boolean, isLivePhoto: Boolean): Boolean = isImage && isLivePhoto
}
