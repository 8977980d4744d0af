/*
 * Builds a live photo from a message's cover image and video, then records the output file. Each
 * intermediate is stored in a Ref before the next step runs. A caller holding the same Refs can
 * therefore still find and delete whatever was created if a later step throws.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.media.livephoto.LivePhotoExtractor
import com.bralalix.newstudios.media.livephoto.LivePhotoOptions
import java.io.File
import kotlin.jvm.internal.Ref

class ComposeLivePhotoTask(
    private val coverRef: Ref.ObjectRef<GroupMediaPreviewActivity.PreparedLivePhotoFile?>,
    private val activity: GroupMediaPreviewActivity,
    private val imageKey: String,
    private val videoRef: Ref.ObjectRef<GroupMediaPreviewActivity.PreparedLivePhotoFile?>,
    private val videoKey: String,
    private val resultRef: Ref.ObjectRef<File?>
) {
    fun run(): File {
        // The cover is prepared before the video download, so a download failure still leaves
        // coverRef set for cleanup.
        coverRef.element = GroupMediaPreviewActivity.prepareCoverImageStatic(activity, imageKey)
        videoRef.element = GroupMediaPreviewActivity.downloadToTempFileStatic(activity, videoKey, "video_", ".mp4")
        // requireNotNull throws if either prepare step stored null. Output goes to cache under a
        // fixed base name, and resultRef is set only once extraction returns.
        return LivePhotoExtractor.extract(
            requireNotNull(coverRef.element).targetFile.absolutePath,
            requireNotNull(videoRef.element).targetFile.absolutePath,
            LivePhotoOptions(
                outputDirectory = File(activity.cacheDir, "im_live_photo_save"),
                outputBaseName = "im_live_photo"
            )
        ).also { resultRef.element = it }
    }
}
