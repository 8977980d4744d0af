package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 共享空间文件夹信息数据类
 */
data class DndShareFolderInfo(
    @SerializedName("permission")
    val permission: List<String> = emptyList(),
    @SerializedName("reviewCates")
    val reviewCates: List<DndShareReviewCategory> = emptyList()
)
