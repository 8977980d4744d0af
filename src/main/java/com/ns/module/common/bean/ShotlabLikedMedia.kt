/*
 * Gson-mapped liked media item in which the JSON key preview_image fills cover; every field
 * defaults to null, so absent keys stay null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabLikedMedia(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("user_id") val userId: Long? = null,
    @SerializedName("preview_image") val cover: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("duration") val duration: String? = null,
)
