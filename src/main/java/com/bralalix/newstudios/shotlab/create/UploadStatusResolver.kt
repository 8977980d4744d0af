/*
 * Combines two backend status strings and a URL into an UploadStatus, comparing the strings
 * trimmed and lowercased.
 */
package com.bralalix.newstudios.shotlab.create

import java.util.Locale

fun toUploadStatus(
    normalStatus: String?,
    async2Status: String?,
    url: String?
): UploadStatus {
    val normal = normalStatus?.trim()?.lowercase(Locale.ROOT)
    val async2 = async2Status?.trim()?.lowercase(Locale.ROOT)
    val failureStates = listOf("failed", "fail", "error", "canceled", "cancelled", "rejected", "reject", "blocked", "abnormal")
    return when {
        // A failure in either status wins, even when a URL is present.
        normal in failureStates || async2 in failureStates -> UploadStatus.Failed
        // Success needs status normal, a non-blank URL and async2 not in progress; anything else
        // gives Uploading.
        normal == "normal" && !url.isNullOrBlank() -> {
            when (async2) {
                "init", "pending", "processing", "running", "uploading", "transcoding" -> UploadStatus.Uploading
                else -> UploadStatus.Success
            }
        }
        else -> UploadStatus.Uploading
    }
}
