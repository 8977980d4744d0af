/*
 * Gson-mapped user with a badge count and uid, keeping userVip as a raw JsonElement so its
 * structure is left unparsed here.
 */
package com.ns.module.common.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class DndShareXpcUser(
    @SerializedName("badge")
    val badge: Int = 0,
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("userVip")
    val userVip: JsonElement? = null,
)
