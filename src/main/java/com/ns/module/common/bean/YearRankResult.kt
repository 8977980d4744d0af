/*
 * Yearly ranking result whose only mutable field is children, so that list can be reassigned after
 * creation.
 */
package com.ns.module.common.bean

data class YearRankResult(
    val code: String? = null,
    val name: String? = null,
    val year: String? = null,
    var children: List<RankCateBean>? = null,
)
