/*
 * Parcelable page of bookmarked articles that extends BookmarkBean, carrying a mutable list and
 * next_page_url.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class BookmarkDetailListResult(
    val list: MutableList<BookmarkArticleBean>? = null,
    val next_page_url: String? = null
) : BookmarkBean() {


    /**
     * Excluded from the parcel, so it resets to false after unparceling.
     */
    @IgnoredOnParcel
    var isBriefExpand = false

}
