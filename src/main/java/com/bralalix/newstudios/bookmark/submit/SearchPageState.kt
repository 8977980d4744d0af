/*
 * Carries one page of video cards and an optional remaining apply count.
 */
package com.bralalix.newstudios.bookmark.submit

import com.ns.module.common.bean.VideoCardBean

class SearchPageState(
    val page: Int,
    val videos: List<VideoCardBean>?,
    val applyCount: Long? = null
)
