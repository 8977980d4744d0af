/*
 * Holds one frame image's upload state: path, outcome, optional URLs, error and upload progress.
 */
package com.bralalix.newstudios.shotlab.create

data class ShotlabFrameImageItem(
    val path: String,
    val status: UploadOutcome,
    val previewUrl: String? = null,
    val s3Url: String? = null,
    val errorMsg: String? = null,
    val progressPercent: Int = 0,
)
