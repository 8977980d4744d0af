/*
 * Holds a shotlab SKU's audio limits and feature switches, read from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. Every field is
 * nullable with a null default, so a missing key leaves its field null and callers must handle
 * null.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores every primary-constructor property, so a new field is parcelled
 * automatically, and ShotlabSkuConfigBean must be a type Parcelize can write.
 */
@Parcelize
data class ShotlabSkuAudioControlBean(
    @SerializedName("upload_audio_support_mode")
    val upload_audio_support_mode: String? = null,
    @SerializedName("reference_image_audio_exclusive")
    val reference_image_audio_exclusive: Boolean? = null,
    @SerializedName("max_single_audio_size")
    val max_single_audio_size: Int? = null,
    @SerializedName("generate_audio")
    val generate_audio: ShotlabSkuConfigBean? = null,
    @SerializedName("shot_intelligence")
    val shot_intelligence: ShotlabSkuConfigBean? = null,
    @SerializedName("make_instrumental")
    val make_instrumental: ShotlabSkuConfigBean? = null,
    @SerializedName("upload_audio")
    val upload_audio: Boolean? = null,
    @SerializedName("support_resolution")
    val support_resolution: String? = null,
    @SerializedName("max_audio_duration")
    val max_audio_duration: Float? = null,
    @SerializedName("max_audio_num")
    val max_audio_num: Int? = null,
    @SerializedName("max_audio_size")
    val max_audio_size: Int? = null,
    @SerializedName("max_sum_audio_duration")
    val max_sum_audio_duration: Float? = null,
    @SerializedName("min_audio_duration")
    val min_audio_duration: Float? = null,
):Parcelable
