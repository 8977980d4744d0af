/*
 * Maps a folder tree node to and from JSON with Gson, each property bound to its key by
 * SerializedName.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor and keys absent from the
 * JSON keep these values; children nests this type to form a subtree.
 */
data class DndShareFolderOption(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type")
    val type: String = "folder",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("spaceId")
    val spaceId: String = "",
    @SerializedName("fsize")
    val fsize: Long? = null,
    @SerializedName("children")
    val children: List<DndShareFolderOption> = emptyList(),
    @SerializedName("role")
    val role: String = "",
    @SerializedName("permission")
    val permission: List<String> = emptyList(),
    @SerializedName("fileNum")
    val fileNum: Int? = null,
    @SerializedName("folderNum")
    val folderNum: Int? = null
)
