/*
 * Gson-mapped share task as the server reports it. Every constructor parameter has a default, so
 * Kotlin emits a no-arg constructor and keys missing from the JSON keep those defaults.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareTask(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("status")
    val status: String = "processing",
    @SerializedName("fileNum")
    val fileNum: Int? = null,
    @SerializedName("folderNum")
    val folderNum: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("createAt")
    val createAt: String? = null,
    @SerializedName("fileSystem")
    val fileSystem: DndShareTaskFileSystem? = null
)
