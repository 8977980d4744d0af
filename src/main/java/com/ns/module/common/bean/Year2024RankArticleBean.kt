/*
 * Pairs a video card with its ranking user, and either may be null.
 */
package com.ns.module.common.bean

data class Year2024RankArticleBean(
    val article: VideoCardBean? = null,
    val user: Year2024RankUserBean? = null,
)
