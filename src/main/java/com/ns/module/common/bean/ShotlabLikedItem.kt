/*
 * Gson-mapped entry of a liked list: a type string, like flag and count, link fields, and image,
 * video and canvas payloads, each null when the JSON omits it.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabLikedItem(
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("jump_url")
    val jumpUrl: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("is_liked")
    val liked: Boolean? = null,
    @SerializedName("count_like")
    val count: Long? = null,
    @SerializedName("image")
    val image: ShotlabLikedMedia? = null,
    @SerializedName("video")
    val video: ShotlabLikedMedia? = null,
    @SerializedName("canvas")
    val canvas: ShotlabLikedCanvas? = null,
)
