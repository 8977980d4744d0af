/*
 * Holds image limits that Gson reads from JSON: minimum and maximum width and height,
 * width-to-height ratio bounds kept as strings, the allowed frame modes and a maximum image count.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so Kotlin generates a no-argument constructor and keys missing
 * from the JSON stay null; Parcelize lets the bean travel in Android Bundles and Intents.
 */
@Parcelize
data class ShotlabSkuImageControlBean(
    @field:SerializedName("max_image_width")
    val max_image_width: Int? = null,
    @field:SerializedName("max_image_height")
    val max_image_height: Int? = null,
    @field:SerializedName("min_image_width")
    val min_image_width: Int? = null,
    @field:SerializedName("min_image_height")
    val min_image_height: Int? = null,
    @field:SerializedName("min_w_h_ratio")
    val min_w_h_ratio: String? = null,
    @field:SerializedName("max_w_h_ratio")
    val max_w_h_ratio: String? = null,
    @field:SerializedName("frame_mode")
    val frame_mode: List<String>? = null,
    @field:SerializedName("max_image_num")
    val max_image_num: Int? = null,
) : Parcelable
