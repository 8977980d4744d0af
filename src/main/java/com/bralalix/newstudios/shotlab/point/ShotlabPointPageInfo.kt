/*
 * Carries optional paging numbers: current page, page size and total count.
 */
package com.bralalix.newstudios.shotlab.point

data class ShotlabPointPageInfo(
    val current: Int? = null,
    val pageSize: Int? = null,
    val total: Int? = null
)
