package com.ns.module.common.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 文件基础信息
 *
 */
data class DndShareFileInfo(
    @SerializedName(value = "id")
    val id: String = "",

    @SerializedName(value = "spaceId")
    val spaceId: String = "",

    @SerializedName(value = "name")
    val name: String = "",

    @SerializedName(value = "type")
    val type: String = "file",

    @SerializedName(value = "fsize")
    val fsize: Long = 0L,

    @SerializedName(value = "permission")
    val permission: List<String> = emptyList(),

    @SerializedName(value = "thumbImg")
    val thumbImg: String? = null,

    @SerializedName(value = "fileKey")
    val fileKey: DndShareFileKey? = null,

    @SerializedName(value = "reviewCate")
    val reviewCate: DndShareReviewCategory? = null,

    @SerializedName(value = "reviewCates")
    val reviewCates: List<DndShareReviewCategory> = emptyList(),

    @SerializedName(value = "commentNum")
    val commentNum: Int? = null,

    @SerializedName(value = "parentId")
    val parentId: String? = null,

    @SerializedName(value = "origin")
    val origin: String? = null,

    @SerializedName(value = "preview")
    val preview: String = "",

    @SerializedName(value = "urls")
    val urls: JsonElement? = null,

    @SerializedName(value = "parentIds")
    val parentIds: List<String> = emptyList(),

    @SerializedName(value = "parents")
    val parents: List<DndShareParent> = emptyList(),

    @SerializedName(value = "previousFileId")
    val previousFileId: String? = null,

    @SerializedName(value = "nextFileId")
    val nextFileId: String? = null,

    @SerializedName(value = "createUser")
    val createUser: DndShareUser? = null,

    @SerializedName(value = "imageInfo")
    val imageInfo: DndShareImageInfo? = null,

    @SerializedName(value = "audioInfo")
    val audioInfo: DndShareAudioInfo? = null,

    @SerializedName(value = "videoInfo")
    val videoInfo: DndShareVideoInfo? = null,

    @SerializedName(value = "space")
    val space: DndShareSpace? = null,

    @SerializedName(value = "role")
    val role: String? = null,

    @SerializedName(value = "playUrl")
    val playUrl: String = "",

    @SerializedName(value = "share")
    val share: DndShareShare? = null,

    @SerializedName(value = "canDownload")
    val canDownload: Boolean = false,

    @SerializedName(value = "createAt")
    val createAt: String? = null,

    @SerializedName(value = "dominantColor")
    val dominantColor: String? = null,

    @SerializedName(value = "disable")
    val disable: String? = null
)
