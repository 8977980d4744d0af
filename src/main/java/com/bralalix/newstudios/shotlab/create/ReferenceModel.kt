package com.bralalix.newstudios.shotlab.create

/**
 * True when nothing failed and every URL is non-blank.
 */
fun allUrlsBlank(failedCount: Int, successfulUrls: List<String?>): Boolean =
    failedCount == 0 && successfulUrls.all { !it.isNullOrBlank() }

/** Returns [name] if given, otherwise the generation mode for the kind and reference flag. */
fun resolveModelName(kind: MediaKind, withReference: Boolean, name: String? = null): String =
    name ?: when (kind) {
    // A blank but non-null name is returned unchanged. This table applies only when the name is
    // null.
    MediaKind.IMAGE -> if (withReference) "image_to_image" else "text_to_image"
    MediaKind.VIDEO -> if (withReference) "image_to_video" else "text_to_video"
    MediaKind.AUDIO -> if (withReference) "reference_to_audio" else "text_to_audio"
}
