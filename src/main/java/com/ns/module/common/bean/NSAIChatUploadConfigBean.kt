/*
 * Upload limits and content audit switches for AI chat attachments, read from snake_case JSON keys
 * through Gson's SerializedName; the size limits are byte counts, as the key names state.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Built with no arguments, each numeric limit is 0 and the MIME list is empty. Image audit and
 * async audit default to true, PDF audit to false, and the provider to null, so a 0 here may mean
 * a missing key rather than a real limit.
 */
data class NSAIChatUploadConfigBean(
    @SerializedName("allowed_mime_types")
    val allowedMimeTypes: List<String> = emptyList(),
    @SerializedName("max_image_size_bytes")
    val maxImageSizeBytes: Long = 0,
    @SerializedName("max_pdf_size_bytes")
    val maxPdfSizeBytes: Long = 0,
    @SerializedName("max_files_per_message")
    val maxFilesPerMessage: Int = 0,
    @SerializedName("multipart_threshold_bytes")
    val multipartThresholdBytes: Long = 0,
    @SerializedName("part_size_bytes")
    val partSizeBytes: Long = 0,
    @SerializedName("daily_upload_limit_bytes")
    val dailyUploadLimitBytes: Long = 0,
    @SerializedName("max_user_total_storage_bytes")
    val maxUserTotalStorageBytes: Long = 0,
    @SerializedName("image_audit_enabled")
    val imageAuditEnabled: Boolean = true,
    @SerializedName("pdf_audit_enabled")
    val pdfAuditEnabled: Boolean = false,
    @SerializedName("audit_async")
    val auditAsync: Boolean = true,
    @SerializedName("audit_provider")
    val auditProvider: String? = null
)
