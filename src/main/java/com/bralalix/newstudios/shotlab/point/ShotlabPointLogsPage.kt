/*
 * Holds one fetched page of point logs plus paging hints: page info, totals and a cursor.
 */
package com.bralalix.newstudios.shotlab.point

data class ShotlabPointLogsPage(
    val items: List<ShotlabPointLogItem> = emptyList(),
    val page: ShotlabPointPageInfo? = null,
    val total: Int? = null,
    val currentPage: Int? = null,
    val nextId: String? = null
)
