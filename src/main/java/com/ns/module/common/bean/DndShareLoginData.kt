package com.ns.module.common.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * DndShare 登录数据
 */
data class DndShareLoginData(
    @SerializedName("refresh")
    val refresh: String = "",
    @SerializedName("expire")
    val expire: Long = 0,
    @SerializedName("access")
    val access: String = "",
    @SerializedName("accessExpire")
    val accessExpire: Long = 0,
    @SerializedName("isAnonymity")
    val isAnonymity: Boolean = false,
    @SerializedName("op")
    val op: String = "",
    @SerializedName("user")
    val user: DndShareUser? = null,
    @SerializedName("team")
    val team: JsonElement? = null,
    @SerializedName("role")
    val role: String? = null,
    @SerializedName("permission")
    val permission: List<String> = emptyList(),
)
