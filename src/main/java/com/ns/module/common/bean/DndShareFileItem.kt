package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 共享空间文件项数据类
 */
data class DndShareFileItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("spaceId")
    val spaceId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("disable")
    val disable: String? = null,
    @SerializedName("createAt")
    val createAt: String? = null,
    @SerializedName("createAtFormat")
    val createAtFormat: String? = null,
    @SerializedName("type")
    val type: String = "file",
    @SerializedName("fsize")
    val fsize: Long = 0,
    @SerializedName("permission")
    val permission: List<String> = emptyList(),
    @SerializedName("thumbImg")
    val thumbImg: String? = null,
    @SerializedName("thumbImages")
    val thumbImages: List<DndShareThumbnail> = emptyList(),
    @SerializedName("fileNum")
    val fileNum: Int? = null,
    @SerializedName("folderNum")
    val folderNum: Int? = null,
    @SerializedName("fileKey")
    val fileKey: DndShareFileKey? = null,
    @SerializedName("reviewCate")
    val reviewCate: DndShareReviewCategory? = null,
    @SerializedName("customCover")
    val customCover: DndShareCustomCover? = null,
    @SerializedName("isInRecycleBin")
    val isInRecycleBin: Boolean = false,
    @SerializedName("isParentInRecycleBin")
    val isParentInRecycleBin: Boolean = false
)
