/*
 * Gson maps a success flag and a nested DndShareCustomCover; success reads false unless the JSON
 * sets it.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareCustomCoverResult(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("customCover")
    val customCover: DndShareCustomCover? = null
)
