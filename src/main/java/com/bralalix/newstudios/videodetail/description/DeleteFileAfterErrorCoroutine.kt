/*
 * Cleanup after a failed download: hides the loading view if it is showing, shows a toast with the
 * mapped error message, then deletes the file.
 */
package com.bralalix.newstudios.videodetail.description

import com.ns.module.common.http.HttpErrors
import com.ns.module.note.print.v2.Note2AiTextImageLoading
import java.io.File

suspend fun deleteFileAfterError(
    loading: Note2AiTextImageLoading,
    dialog: StoryboardDetailDialog,
    e: Exception,
    file: File
): Boolean {
    if (loading.isShowing) {
        loading.dismiss()
    }
    dialog.toast(HttpErrors.getErrorMsg(e))
    // Returns whether the delete succeeded; downloadStoryboard ignores this result.
    return file.delete()
}
