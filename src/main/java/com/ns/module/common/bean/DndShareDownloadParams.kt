/*
 * Unlike the other beans, this one has no SerializedName keys.
 */
package com.ns.module.common.bean

/**
 * Callers must supply url, fileName and kind, and every other field has a default.
 */
data class DndShareDownloadParams(
    val url: String,
    val fileName: String,
    val kind: String,
    val albumMediaType: String? = null,
    val treeUri: String? = null,
    val parents: List<String> = emptyList(),
    val thumbnail: String? = null,
    val sourceSpaceId: String? = null,
    val sourceFileId: String? = null
)
