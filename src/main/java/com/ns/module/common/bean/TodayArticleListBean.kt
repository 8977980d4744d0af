/*
 * Pairs a section title with the video cards listed under it.
 */
package com.ns.module.common.bean

data class TodayArticleListBean(
    val title: String? = null,
    val list: List<VideoCardBean>? = null
)
