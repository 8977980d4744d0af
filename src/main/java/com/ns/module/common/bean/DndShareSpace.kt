/*
 * Holds one shared space as Gson reads it from JSON, with each property bound to its JSON key by
 * SerializedName.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * leaving keys missing from the JSON at these values, such as type staying "space".
 */
data class DndShareSpace(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("teamId")
    val teamId: String? = null,
    @SerializedName("createUserId")
    val createUserId: String? = null,
    @SerializedName("role")
    val role: String = "",
    @SerializedName("isFreeze")
    val isFreeze: Boolean = false,
    @SerializedName("isExpire")
    val isExpire: Boolean = false,
    @SerializedName("fsize")
    val fsize: Long = 0,
    @SerializedName("fileNum")
    val fileNum: Int = 0,
    @SerializedName("folderNum")
    val folderNum: Int = 0,
    @SerializedName("type")
    val type: String = "space",
    @SerializedName("permission")
    val permission: List<String> = emptyList(),
    @SerializedName("expireAt")
    val expireAt: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("createTime")
    val createTime: String = ""
)
