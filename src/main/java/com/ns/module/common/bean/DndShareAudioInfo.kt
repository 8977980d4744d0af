/*
 * Gson-mapped audio metadata where every field is nullable, sample and bit rates stay strings, and
 * ffmpeg details nest as their own object.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareAudioInfo(
    @SerializedName("duration") val duration: Double? = null,
    @SerializedName("channels") val channels: Int? = null,
    @SerializedName("sampleRate") val sampleRate: String? = null,
    @SerializedName("bitRate") val bitRate: String? = null,
    @SerializedName("codec") val codec: String? = null,
    @SerializedName("ffmpegInfo") val ffmpegInfo: DndShareFfmpegInfo? = null
)
