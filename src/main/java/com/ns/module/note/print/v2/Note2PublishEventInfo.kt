/*
 * Carries the result of publishing a note as optional fields, all defaulting to null so that an
 * event fills only what applies; noteType takes one of the companion constants.
 */
package com.ns.module.note.print.v2

import android.graphics.Bitmap

data class Note2PublishEventInfo(
    val noteType: String? = null,
    val isSuccess: Boolean? = null,
    val msg: String? = null,
    val noteId: Long? = null,
    val progress: Int? = null,
    val videoCoverBitmap: Bitmap? = null,
    /**
     * 图片封面文件路径
     */
    val imageCoverFilepath: String? = null,
) {

    companion object {

        const val NOTE_TYPE_TEXT = "text"
        const val NOTE_TYPE_IMAGE = "image"
        const val NOTE_TYPE_VIDEO = "video"

    }


}
