/*
 * Gson model for a parsed "streams" array of media stream entries.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers omitting streams get an empty list.
 */
data class DndShareFfmpegInfo(
    @SerializedName("streams") val streams: List<DndShareMediaStream> = emptyList()
)
