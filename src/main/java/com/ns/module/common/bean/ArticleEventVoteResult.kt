/*
 * Carries a vote index and vote count, both null when absent.
 */
package com.ns.module.common.bean

data class ArticleEventVoteResult(
    val vote_index: Long? = null, // 投票额外参数
    val vote_count: Long? = null // 投票数量
)
