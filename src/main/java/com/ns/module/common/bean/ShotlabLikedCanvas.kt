/*
 * Gson-mapped canvas entry of a liked list: path and jump URL strings, project and user
 * identifiers, a nested creator card, a name and a cover, each null when absent.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabLikedCanvas(
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("jump_url")
    val jumpUrl: String? = null,
    @SerializedName("project_id")
    val projectId: String? = null,
    @SerializedName("user_id")
    val userId: Long? = null,
    @SerializedName("user_info")
    val user: CreatorCardBean? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
)
