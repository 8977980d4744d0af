/*
 * Pairs an optional article id with its title; both default null.
 */
package com.ns.module.common.bean

data class RankYearArticleBean(
    val id: Long? = null,
    val title: String? = null,
)
