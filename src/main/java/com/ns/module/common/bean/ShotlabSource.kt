/*
 * Gson model of one source item, carrying its task and source ids, resource type, pixel width and
 * height, duration, preview image and video links, and a detail link; the string fields may be
 * null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabSource(
    @SerializedName("task_id") val taskId: String?,
    @SerializedName("source_id") val sourceId: Long,
    @SerializedName("resource_type") val resourceType: String?,
    val width: Int,
    val height: Int,
    val duration: Double,
    @SerializedName("preview_image") val previewImage: String?,
    @SerializedName("preview_video") val previewVideo: String?,
    @SerializedName("detail_url") val detailUrl: String?
)
