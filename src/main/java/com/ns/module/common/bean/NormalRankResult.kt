/*
 * Groups a rank's article list, its category and share data.
 */
package com.ns.module.common.bean

data class NormalRankResult(
    val article_list: List<VideoCardBean>? = null,
    val category: RankCateBean? = null,
    val shareInfo: ShareVideoInfo? = null
)
