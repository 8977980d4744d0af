/*
 * Wraps an optional list of ranking periods, null by default.
 */
package com.ns.module.common.bean

data class RankDateResult(
    val list: List<RankDateBean>? = null
)
