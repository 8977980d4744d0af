/*
 * Gson-mapped page of liked entries plus a next_id string; both null when omitted.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabLikedListData(
    @SerializedName("list")
    val list: List<ShotlabLikedItem>? = null,
    @SerializedName("next_id")
    val nextId: String? = null,
)
