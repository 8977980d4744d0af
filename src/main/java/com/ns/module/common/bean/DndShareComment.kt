package com.ns.module.common.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 评论/回复（通过 parentCommentId 区分父子关系）。
 */
data class DndShareComment(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("frameTime")
    val frameTime: Double? = null,
    @SerializedName("frameTimeFormat")
    val frameTimeFormat: String? = null,
    @SerializedName("frameTimeEnd")
    val frameTimeEnd: Double? = null,
    @SerializedName("frameTimeEndFormat")
    val frameTimeEndFormat: String? = null,
    @SerializedName("createUser")
    val createUser: DndShareUser = DndShareUser(),
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("images")
    val images: List<String> = emptyList(),
    @SerializedName("pathes")
    val pathes: JsonElement? = null,
    @SerializedName("links")
    val links: List<String> = emptyList(),
    @SerializedName("replyNum")
    val replyNum: Int? = null,
    @SerializedName("rootCommentId")
    val rootCommentId: String? = null,
    @SerializedName("parentCommentId")
    val parentCommentId: String? = null,
    @SerializedName("mentions")
    val mentions: List<DndShareUser> = emptyList(),
    @SerializedName("rootReplies")
    val rootReplies: List<DndShareComment> = emptyList(),
    @SerializedName("createAt")
    val createAt: String? = null,
    @SerializedName("createdAtFormat")
    val createdAtFormat: String? = null,
    @SerializedName("space")
    val space: DndShareSpace? = null,
    @SerializedName("fileSystem")
    val fileSystem: DndShareFileItem? = null,
    @SerializedName("parentComment")
    val parentComment: DndShareComment? = null,
)
