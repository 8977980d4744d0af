/*
 * One page of assets with total, page counters and a next_id cursor, all nullable.
 */
package com.ns.module.common.bean

data class ShotlabAssetListData(
        val total: Int? = null,
        val current_page: Int? = null,
        val page_size: Int? = null,
        val data: List<ShotlabAssetBean>? = null,
        val next_id: String? = null
)
