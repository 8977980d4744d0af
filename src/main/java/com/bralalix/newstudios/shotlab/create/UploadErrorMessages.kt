/*
 * Maps a raw upload error message to Chinese text for the user by case-insensitive substring
 * matching: network errors first, then timeouts, and otherwise a generic failure.
 */
package com.bralalix.newstudios.shotlab.create

fun toUserMessage(message: String): String {
    return when {
        listOf(
            "UnknownHostException",
            "ConnectException",
            "Unable to resolve host",
            "Failed to connect"
        ).any { message.contains(it, ignoreCase = true) } -> "上传失败，请检查网络后重试"
        message.contains("timeout", ignoreCase = true) ||
            message.contains("timed out", ignoreCase = true) -> "上传超时，请稍后重试"
        else -> "上传失败，请稍后重试"
    }
}
