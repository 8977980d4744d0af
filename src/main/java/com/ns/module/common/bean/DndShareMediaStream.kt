package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * DndShare 媒体流信息
 */
data class DndShareMediaStream(
    @SerializedName(value = "codec_type", alternate = ["codecType"])
    val codecType: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName(value = "r_frame_rate", alternate = ["frameRate"])
    val frameRate: String? = null,
    @SerializedName(value = "duration", alternate = ["streamDuration"])
    val duration: Double? = null,
    @SerializedName(value = "bit_rate", alternate = ["bitRate"])
    val bitRate: String? = null,
    @SerializedName(value = "codec_name", alternate = ["codec"])
    val codec: String? = null,
    @SerializedName("channels")
    val channels: Int? = null,
    @SerializedName(value = "sample_rate", alternate = ["sampleRate"])
    val sampleRate: String? = null,
)
