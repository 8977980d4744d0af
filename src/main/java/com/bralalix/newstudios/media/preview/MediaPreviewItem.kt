/*
 * Describes one image or video for the preview screen, parcelable so lists of it can travel in an
 * Intent; any type other than TYPE_VIDEO counts as not video.
 */
package com.bralalix.newstudios.media.preview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaPreviewItem(
    val url: String,
    val type: Int = TYPE_IMAGE,
    val previewUrl: String? = null,
    val width: Int? = null,
    val height: Int? = null
) : Parcelable {

    val isVideo: Boolean get() = type == TYPE_VIDEO

    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
    }
}
