package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/** 分片上传中单个分片的编号与 ETag。 */
data class DndShareUploadPart(
    @SerializedName("PartNumber")
    val partNumber: Int,

    @SerializedName("ETag")
    val etag: String
)
