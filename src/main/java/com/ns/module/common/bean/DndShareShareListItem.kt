/*
 * Holds one entry of a share list as parsed by Gson, with each property bound to the JSON key
 * named in its SerializedName annotation and nested space and creator objects mapped into their
 * own types.
 */
package com.ns.module.common.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call; a
 * key missing from the JSON then keeps its default, such as empty text, zero or false. isCollected
 * is the only var and stays a raw JsonElement, so any JSON type is kept unparsed.
 */
data class DndShareShareListItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("password") val password: String? = null,
    @SerializedName("expireDay") val expireDay: Int = 0,
    @SerializedName("expireDayFormat") val expireDayFormat: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("shortCode") val shortCode: String = "",
    @SerializedName("expireAt") val expireAt: String = "",
    @SerializedName("nowTime") val nowTime: String = "",
    @SerializedName("expireAtFormat") val expireAtFormat: String = "",
    @SerializedName("createAt") val createAt: String = "",
    @SerializedName("createAtFormat") val createAtFormat: String = "",
    @SerializedName("disable") val disable: Boolean = false,
    @SerializedName("firstThumbImg") val firstThumbImg: String? = null,
    @SerializedName("thumbImg") val thumbImg: String = "",
    @SerializedName("isCollected") var isCollected: JsonElement? = null,
    @SerializedName("isDelete") val isDelete: Boolean? = null,
    @SerializedName("insufficientPermissions") val insufficientPermissions: Boolean = false,
    @SerializedName("collectNum") val collectNum: Int = 0,
    @SerializedName("commentNum") val commentNum: Int = 0,
    @SerializedName("shareNum") val shareNum: Int = 0,
    @SerializedName("viewUserNum") val viewUserNum: Int = 0,
    @SerializedName("space") val space: DndShareSpace? = null,
    @SerializedName("createUser") val createUser: DndShareUser? = null
)
