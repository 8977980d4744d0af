package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 视频宽/高等信息
 */
data class DndShareVideoInfo(
    @SerializedName("duration") val duration: Double? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("spriteCount") val spriteCount: Int? = null,
    @SerializedName("frameRate") val frameRate: String? = null,
    @SerializedName("bitRate") val bitRate: String? = null,
    @SerializedName("codec") val codec: String? = null,
    @SerializedName("ffmpegInfo") val ffmpegInfo: DndShareFfmpegInfo? = null,
)
