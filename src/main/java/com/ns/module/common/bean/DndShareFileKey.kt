package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 文件密钥信息数据类
 */
data class DndShareFileKey(
    @SerializedName("ext")
    val ext: String = "",
    @SerializedName("bucket")
    val bucket: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("thumbImg")
    val thumbImg: String? = null,
    @SerializedName("transCodeState")
    val transCodeState: String? = null,
    @SerializedName("videoInfo")
    val videoInfo: DndShareVideoInfo? = null
)
