/*
 * Gson maps one entry from JSON: required id, spaceId, name and url strings, an optional expireAt
 * string and an optional list of DndShareParent objects.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareDownloadEntry(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("spaceId")
    val spaceId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("expireAt")
    val expireAt: String? = null,
    @SerializedName("parents")
    val parents: List<DndShareParent>? = null
)
