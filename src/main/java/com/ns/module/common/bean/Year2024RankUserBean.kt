/*
 * Ranked-user record with a numeric id and flags, contestant name and image strings, and a nested
 * article reference, all defaulting to null.
 */
package com.ns.module.common.bean

data class Year2024RankUserBean(
    val user_id: Long? = null,
    val author_type: Int? = null,
    val stock_verify_type: String? = null,
    val vip_flag: Int? = null,
    val contestant_name: String? = null,
    val contestant_image: String? = null,
    val contestant_year_article: Year2024RankInternalArticleBean? = null,
)
