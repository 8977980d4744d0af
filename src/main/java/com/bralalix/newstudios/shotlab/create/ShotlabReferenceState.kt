package com.bralalix.newstudios.shotlab.create

import java.io.File
import java.util.UUID

/**
 * One reference of a create page's reference panel: a local copy being uploaded (file) or an
 * already uploaded one taken over from a task (s3Url only). kind is "image", "audio" or "video".
 */
internal class ReferenceItem(
    val kind: String,
    val fileName: String,
    val file: File? = null,
    var durationSeconds: Double? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null
) {
    val itemId: String = UUID.randomUUID().toString()
    var attemptCount = 0
    var progress = 0
    var s3Url: String? = null
    var previewUrl: String? = null
    var error: String? = null
}

// The starting state of a panel; each read gives a new, empty one, so panels share nothing.
internal val shotlabReferenceItems: MutableList<ReferenceItem> get() = mutableListOf()
internal val shotlabReferenceUploadHandles: MutableMap<String, ShotlabReferenceUploadHandle> get() = mutableMapOf()
internal val shotlabReferencePendingCount: Int get() = 0
internal val shotlabReferenceGeneration: Int get() = 0
