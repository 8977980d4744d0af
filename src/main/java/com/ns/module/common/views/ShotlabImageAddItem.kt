/*
 * Immutable upload entry with a file path, status, progress and media details. By default it is a
 * successful, non-video, non-audio item.
 */
package com.ns.module.common.views

data class ShotlabImageAddItem(
    val path: String,
    val status: UploadStatus = UploadStatus.Success,
    val errorText: String? = null,
    val isVideo: Boolean = false,
    val progressPercent: Int = 0,
    val isAudio: Boolean = false,
    val title: String? = null,
    val durationSeconds: Double? = null,
    val isPlaying: Boolean = false,
)
