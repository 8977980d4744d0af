/*
 * Gson-mapped liked totals per media kind; a missing count reads as zero.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabLikedCountData(
    @SerializedName("image_count")
    val images: Long = 0L,
    @SerializedName("video_count")
    val videos: Long = 0L,
    @SerializedName("canvas_count")
    val canvases: Long = 0L,
)
