/*
 * Wraps a nullable, mutable list of titled video-card sections.
 */
package com.ns.module.common.bean

data class TodayArticleResult(
    val list: MutableList<TodayArticleListBean>?
)
