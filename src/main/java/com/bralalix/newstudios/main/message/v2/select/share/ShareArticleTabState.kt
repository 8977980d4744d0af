/*
 * Immutable per-tab snapshot of loaded article cards plus paging, loading, initialization and
 * error status; update it by copying.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import com.ns.module.common.bean.VideoCardBean

data class ShareArticleTabState(
    val items: List<VideoCardBean> = emptyList(),
    val nextPageUrl: String? = null,
    val loading: Boolean = false,
    val initialized: Boolean = false,
    val error: Exception? = null,
    val dataValidSinceLastCalled: Boolean = false
)
