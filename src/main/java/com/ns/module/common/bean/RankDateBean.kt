/*
 * Holds one ranking period: id, year, index, date range strings and share info.
 */
package com.ns.module.common.bean

data class RankDateBean(
    val id: Long? = null,
    val year: Int? = null,
    val index: Int? = null,
    val start_date: String? = null,
    val end_date: String? = null,
    val shareInfo: ShareVideoInfo? = null,
) {
    /**
     * Body properties, so equals, hashCode and copy ignore them; both start false.
     */
    var isYear = false
    var selected = false
}
