/*
 * Deletes the files left by a live photo compose step, reading each path from shared Ref holders.
 * Null holders are skipped.
 */
package com.bralalix.newstudios.main.message.group

import java.io.File
import kotlin.jvm.internal.Ref

class CleanupTempFilesTask(
    private val resultRef: Ref.ObjectRef<File?>,
    private val coverRef: Ref.ObjectRef<GroupMediaPreviewActivity.PreparedLivePhotoFile?>,
    private val videoRef: Ref.ObjectRef<GroupMediaPreviewActivity.PreparedLivePhotoFile?>
) {
    fun run(): Boolean? {
        resultRef.element?.delete()
        // Only temporary source files are removed
        coverRef.element?.takeIf { it.isTemporary }?.targetFile?.delete()
        // The result is the video deletion outcome: null if there is no temporary video, otherwise
        // whether delete succeeded.
        return videoRef.element?.takeIf { it.isTemporary }?.targetFile?.delete()
    }
}
