/*
 * Like state for a canvas, with is_liked and count_like mapped to camelCase fields.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabCanvasLikeStatusBean(
        @SerializedName("is_liked") val isLiked: Boolean? = null,
        @SerializedName("count_like") val countLike: Long? = null
)
