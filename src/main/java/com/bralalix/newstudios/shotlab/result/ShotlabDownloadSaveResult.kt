package com.bralalix.newstudios.shotlab.result

/**
 * 统一保存结果模型，兼容路径可为空的场景。
 */
data class ShotlabDownloadSaveResult(
    val success: Boolean,
    val path: String? = null
)
