/*
 * Holds an image's width and height plus the sar and dar strings read from JSON, each left null
 * when its key is absent.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareImageInfo(
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("sar")
    val sar: String? = null,
    @SerializedName("dar")
    val dar: String? = null
)
