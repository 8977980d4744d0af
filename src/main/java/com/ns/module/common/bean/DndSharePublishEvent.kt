/*
 * Event whose JSON key t fills type; data carries a publish status.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndSharePublishEvent(
    @SerializedName("t") val type: String? = null,
    @SerializedName("data") val data: DndSharePublishStatus? = null
)
