/*
 * Gson body listing file-system ids under one space and folder; every field is non-null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareBatchDownloadRequest(
    @SerializedName("spaceId") val spaceId: String,
    @SerializedName("folderId") val folderId: String,
    @SerializedName("fileSystemIds") val fileSystemIds: List<String>
)
