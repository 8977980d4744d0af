package com.ns.module.note.print.v2

import android.graphics.Bitmap

/**
 * One state of a note being published or updated, as NotePublisher posts it.
 *
 * [type] is "video" or "image". [success] is null while the upload is still running, then true or
 * false; a failure carries [message]. [percent] is the progress on a 0..1000 scale. A video shows
 * [coverBitmap] as its cover, an image note the file at [coverPath]. [noteId] is the note's id
 * once it is known.
 */
data class NotePublishEventInfo(
    val type: String? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val coverBitmap: Bitmap? = null,
    val percent: Int? = null,
    val coverPath: String? = null,
    val noteId: Long? = null,
) {
    /** The names the notification view and the publish page read the same values by. */
    val noteTypeValue: String? get() = type
    val successFlag: Boolean? get() = success
    val progressValue: Int? get() = percent
    val progress: Int? get() = percent
    val imageFilepath: String? get() = coverPath
    val noteIdValue: Long? get() = noteId
}
