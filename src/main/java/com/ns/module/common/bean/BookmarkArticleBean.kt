/*
 * Parcelable bookmarked article wrapping a VideoCardBean, with vote fields that default to -1L or
 * null when not supplied.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookmarkArticleBean(
    val article_status: String? = "",
    val item: VideoCardBean? = null,
    var userid: Long? = -1L,
    var activity_vote_count: Long? = -1L,
    var activity_vote_index: Long? = -1L,
    var activity_voted: Boolean? = null,
    var vote_end: Boolean? = null,
    val activity_article_id: Long? = -1L
) : Parcelable {

    @IgnoredOnParcel
    var sortType: String? = null

    /**
     * String constants for article_status values; the constructor default for that field is the
     * empty string, which matches none of them.
     */
    object ArticleStatus {

        const val NORMAL = "normal"

        const val DELETE: String = "delete"

        const val CLOSE_SHARED: String = "close_shared"

        const val OPEN_SHARED = "open_shared"
    }
}
