package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 私网盘文件夹请求体：网盘 id、可选的文件夹 id 与名称。
 */
data class PrivatePanFolderRequest(
    @SerializedName("spaceId") val spaceId: String,
    @SerializedName("folderId") val folderId: String?,
    @SerializedName("name") val name: String
)
