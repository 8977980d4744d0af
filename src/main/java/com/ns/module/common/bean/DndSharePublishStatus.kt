/*
 * Nullable state string plus a ready flag that defaults to false.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndSharePublishStatus(
    @SerializedName("state") val state: String? = null,
    @SerializedName("ready") val ready: Boolean = false
)
