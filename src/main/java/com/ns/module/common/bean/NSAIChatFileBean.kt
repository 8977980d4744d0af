/*
 * Holds one AI chat attachment with its server fields and a local uri or path, and works out a
 * display name, type checks and which address to load. Type checks read mime_type and fall back to
 * content_type only when mime_type is null.
 */
package com.ns.module.common.bean

/**
 * AI 聊天消息附件模型。
 */
data class NSAIChatFileBean(
    val file_uuid: String? = null,
    val filename: String? = null,
    val mime_type: String? = null,
    val content_type: String? = null,
    val size: Long? = null,
    val url: String? = null,
    val thumb_url: String? = null,
    val audit_status: String? = null,
    val localUri: String? = null,
    val localPath: String? = null,
) {
    fun displayName(): String = filename.orEmpty().ifBlank { "未命名附件" }

    fun isLocalFile(): Boolean = !localUri.isNullOrBlank() || !localPath.isNullOrBlank()

    fun isImage(): Boolean {
        val type = (mime_type ?: content_type).orEmpty().lowercase()
        return type.startsWith("image/")
    }

    fun isPdf(): Boolean {
        val type = (mime_type ?: content_type).orEmpty().lowercase()
        val name = filename.orEmpty().lowercase()
        // Either check is enough, so "application/pdf" or a filename of "Report.PDF" both count.
        return type.contains("pdf") || name.endsWith(".pdf")
    }

    /**
     * Tries the full url, then thumb_url; if both are blank, returns localUri when non-null, else
     * localPath.
     */
    fun originUrl(): String? {
        return when {
            !url.isNullOrBlank() -> url
            !thumb_url.isNullOrBlank() -> thumb_url
            else -> localUri ?: localPath
        }
    }

    /**
     * Same chain as originUrl, but thumb_url is tried before url.
     */
    fun previewUrl(): String? {
        return when {
            !thumb_url.isNullOrBlank() -> thumb_url
            !url.isNullOrBlank() -> url
            else -> localUri ?: localPath
        }
    }
}
