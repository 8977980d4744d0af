package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取最大时间
 */
data class FriendLikeMaxTimeResult(
    @SerializedName("max_time")
    val maxTime: Long = 0L
)
