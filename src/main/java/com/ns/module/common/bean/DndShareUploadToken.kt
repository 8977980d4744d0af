package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/** 申请上传令牌的结果。 */
data class DndShareUploadToken(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("fileId")
    val fileId: String? = null,

    @SerializedName("uploadId")
    val uploadId: String? = null,

    @SerializedName("fileSystem")
    val fileSystem: DndShareFileItem? = null
)
