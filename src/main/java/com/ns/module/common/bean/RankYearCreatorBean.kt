/*
 * Pairs an optional user id with an article name; both default null.
 */
package com.ns.module.common.bean

data class RankYearCreatorBean(
    val userId: Long? = null,
    val articleName: String? = null
)
