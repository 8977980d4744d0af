/*
 * Thumbnail entry whose image defaults to empty and type to "file".
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareThumbnail(
    @SerializedName("img")
    val img: String = "",
    @SerializedName("type")
    val type: String = "file"
)
