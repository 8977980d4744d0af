/*
 * Gson-mapped parent record; id and name default to empty strings, level and type to null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareParent(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("level") val level: Int? = null,
    @SerializedName("type") val type: String? = null
)
