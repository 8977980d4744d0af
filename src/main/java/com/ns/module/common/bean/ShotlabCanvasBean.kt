/*
 * A canvas project entry with link, like state, cover and creator card; each JSON key equals its
 * field name.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabCanvasBean(
        @SerializedName("project_id") val project_id: String? = null,   // id标识
        @SerializedName("jump_url") val jump_url: String? = null,   // 跳转链接
        @SerializedName("is_liked") var is_liked: Boolean? = null,   // 是否点赞
        @SerializedName("count_like") var count_like: Long? = null,   // 点赞数
        @SerializedName("name") val name: String? = null,
        @SerializedName("cover") val cover: String? = null,
        @SerializedName("path") val path: String? = null,   // 链接
        @SerializedName("user_info") val user_info: CreatorCardBean? = null
)
