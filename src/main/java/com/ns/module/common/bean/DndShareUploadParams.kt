/*
 * Plain holder of a space and folder ID with an optional folder name and file ID. It has no Gson
 * key annotations.
 */
package com.ns.module.common.bean

data class DndShareUploadParams(
    val spaceId: String,
    val folderId: String,
    val folderName: String? = null,
    val fileId: String? = null
)
