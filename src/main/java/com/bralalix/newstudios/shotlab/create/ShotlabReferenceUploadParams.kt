/*
 * Holds a file, its media type, size, MIME type, name and user ID together.
 */
package com.bralalix.newstudios.shotlab.create

import java.io.File

data class ShotlabReferenceUploadParams(
    val fileType: MediaType2,
    val file: File,
    val userId: Long,
    val fileSize: Long,
    val fileMimeType: String,
    val fileName: String
)
