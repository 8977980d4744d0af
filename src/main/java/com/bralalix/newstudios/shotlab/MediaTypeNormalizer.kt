/*
 * Maps a media type string, trimmed and case-insensitive, to image, video or audio, otherwise
 * null.
 */
package com.bralalix.newstudios.shotlab

object MediaTypeNormalizer {

fun normalizeMediaType(value: String?): String? {
    return when (value?.trim()?.lowercase()) {
        "image" -> "image"
        "video" -> "video"
        "audio", "voice_audio", "background_audio" -> "audio"
        else -> null
    }
}
}
