/*
 * Gson maps the JSON keys VIDEO_1080P and VIDEO_ORIGIN onto camelCase properties.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * origin is non-null with a default, while both video fields may be null.
 */
data class DndShareDownload(
    @SerializedName("origin")
    val origin: String = "",
    @SerializedName("VIDEO_1080P")
    val video1080p: String? = null,
    @SerializedName("VIDEO_ORIGIN")
    val videoOrigin: String? = null
)
