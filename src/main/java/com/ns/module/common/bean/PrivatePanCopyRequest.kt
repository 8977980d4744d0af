package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 私人网盘拷贝请求体：文章 id、网盘 id 与可选的文件夹 id。
 */
data class PrivatePanCopyRequest(
    @SerializedName("articleId") val articleId: Long,
    @SerializedName("spaceId") val spaceId: String,
    @SerializedName("folderId") val folderId: String?
)
