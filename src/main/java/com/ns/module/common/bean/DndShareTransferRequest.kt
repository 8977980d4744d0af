/*
 * Request body naming a source space and folder, a destination space and folder, and the
 * file-system IDs to move. isInternal is sent as the string "false" rather than a JSON boolean.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareTransferRequest(
    @SerializedName("newSpaceId")
    val newSpaceId: String,
    @SerializedName("newFolderId")
    val newFolderId: String,
    @SerializedName("spaceId")
    val spaceId: String,
    @SerializedName("folderId")
    val folderId: String,
    @SerializedName("fileSystemIds")
    val fileSystemIds: List<String>,
    @SerializedName("isInternal")
    val isInternal: String = "false",
    @SerializedName("shareCode")
    val shareCode: String = ""
)
