/*
 * Gson fills this from the JSON keys state and updateAt; a missing key leaves null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareCustomCover(
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("updateAt")
    val updateAt: String? = null
)
