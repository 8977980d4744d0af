/*
 * Holds the stored URL, upload number and optional preview URL of an uploaded reference.
 */
package com.bralalix.newstudios.shotlab.create

data class ShotlabReferenceUploadResult(
    val s3Url: String,
    val uploadNo: String,
    val previewUrl: String? = null
)
