package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/** 上传结果及对应的文件记录。 */
data class DndShareUploadResult(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("fileSystem")
    val fileSystem: DndShareFileItem? = null
)
