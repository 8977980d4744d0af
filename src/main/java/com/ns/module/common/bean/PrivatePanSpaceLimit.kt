package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 云端空间上限结果，只含 spaceOverMax。
 */
data class PrivatePanSpaceLimit(
    @SerializedName("spaceOverMax") val spaceOverMax: Boolean? = null
)
