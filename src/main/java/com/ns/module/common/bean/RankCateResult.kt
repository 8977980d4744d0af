/*
 * Wraps an optional list of ranking categories, null when none are given.
 */
package com.ns.module.common.bean

data class RankCateResult(
    val list: List<RankCateBean>? = null,
)
