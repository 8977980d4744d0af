package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A ShotLab model's limits on the material it takes and the video it makes: durations in seconds,
 * image and video sizes in pixels, how many videos may be given, the resolutions it can't generate and
 * whether it makes audio. A null limit means none.
 */
@Parcelize
data class ShotlabSkuVideoControlBean(
    @SerializedName("min_video_duration")
    val min_video_duration: Double? = null,
    @SerializedName("max_video_duration")
    val max_video_duration: Double? = null,
    @SerializedName("max_generate_video_duration")
    val max_generate_video_duration: Double? = null,
    @SerializedName("max_video_num")
    val max_video_num: Int? = null,
    @SerializedName("min_image_width")
    val min_image_width: Double? = null,
    @SerializedName("max_image_width")
    val max_image_width: Double? = null,
    @SerializedName("min_image_height")
    val min_image_height: Double? = null,
    @SerializedName("max_image_height")
    val max_image_height: Double? = null,
    @SerializedName("generate_video_excluded_resolutions")
    val generate_video_excluded_resolutions: List<String>? = null,
    @SerializedName("generate_audio")
    val generate_audio: Boolean? = null,
    @SerializedName("min_video_width")
    val min_video_width: Int? = null,
    @SerializedName("max_video_width")
    val max_video_width: Int? = null,
    @SerializedName("min_video_height")
    val min_video_height: Int? = null,
    @SerializedName("max_video_height")
    val max_video_height: Int? = null,
    /** In MB. */
    @SerializedName("max_video_size")
    val max_video_size: Double? = null,
    /** The most seconds all reference videos together may last. */
    @SerializedName("max_sum_video_duration")
    val max_sum_video_duration: Double? = null,
) : Parcelable
