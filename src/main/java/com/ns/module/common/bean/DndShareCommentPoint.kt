package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 评论打点位置（用于在画面时间轴上标记评论）。
 */

data class DndShareCommentPoint(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("frameTime")
    val frameTime: Double? = null,
    @SerializedName("frameTimeFormat")
    val frameTimeFormat: String? = null,
    @SerializedName("frameTimeEnd")
    val frameTimeEnd: Double? = null,
    @SerializedName("frameTimeEndFormat")
    val frameTimeEndFormat: String? = null,
)
