/*
 * Holds one feed entry read from JSON by Gson: its ids, uuid and source, the like state and count,
 * and the resource type, preview image, size and duration. Aspect ratio and duration are strings,
 * not numbers. Every field is nullable and defaults to null, so callers must check each one.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabFeedItemBean(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("is_liked") val is_liked: Boolean? = null,
    @SerializedName("count_like") val count_like: Long? = null,
    @SerializedName("source_id") val source_id: Long? = null,
    @SerializedName("user_id") val user_id: Long? = null,
    @SerializedName("resource_type") val resource_type: String? = null,
    @SerializedName("preview_image") val preview_image: String? = null,
    @SerializedName("aspect_ratio") val aspect_ratio: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("duration") val duration: String? = null,
)
