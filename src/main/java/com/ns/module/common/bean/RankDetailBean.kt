/*
 * Holds a ranking's article list plus year, index, web link and code, all optional.
 */
package com.ns.module.common.bean

data class RankDetailBean(
    val article_list: List<VideoDetailBean>? = null,
    val year: Int? = null,
    val index: Int? = null,
    val web_link: String? = null,
    val code: String? = null,
)
