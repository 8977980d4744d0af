package com.bralalix.newstudios.shotlab.create

/**
 * A reference media item with its media facts and upload state.
 */
internal data class ShotlabReferenceMediaItem(
    val facts: ShotlabMediaFacts = ShotlabMediaFacts(),
    val localId: String,
    val type: ReferenceKind,
    val path: String,
    val name: String,
    val mimeType: String,
    val status: UploadPhase,
    val uploadNo: String? = null,
    val previewUrl: String? = null,
    val s3Url: String? = null,
    val originUrl: String? = null,
    val errorMsg: String? = null,
    val progressPercent: Int = 0,
)
