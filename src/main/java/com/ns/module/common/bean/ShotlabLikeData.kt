/*
 * Gson-mapped like flag and count; each is null when the JSON omits it.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabLikeData(
    @SerializedName("liked")
    val liked: Boolean? = null,
    @SerializedName("count_like")
    val countLike: Long? = null,
)
