/*
 * Holds one page of feed entries with its paging data. next_id is a string, while page, page_size
 * and total are nullable integers.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabFeedListData(
    @SerializedName("next_id") val next_id: String? = null,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("page_size") val page_size: Int? = null,
    @SerializedName("task_list") val task_list: List<ShotlabFeedItemBean>? = null,
    @SerializedName("total") val total: Int? = null,
)
