package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * A review label a shared file or folder carries: its name and the colour it is shown in.
 */
data class DndShareReviewCategory(
    @SerializedName(value = "name")
    val name: String? = null,

    @SerializedName(value = "color")
    val color: String? = null,

    @SerializedName(value = "type")
    val type: String? = null,
)
