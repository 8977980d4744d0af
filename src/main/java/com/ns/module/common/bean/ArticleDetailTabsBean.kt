/*
 * Describes one tab by code, name, selection flag and URL, and is parcelable through @Parcelize.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only selected is mutable; the other properties are fixed at construction.
 */
@Parcelize
data class ArticleDetailTabsBean(
    val code: String? = null,
    val name: String? = null,
    var selected : Boolean? = null,
    val url: String? = null
) : Parcelable {
    companion object {
        const val SIMILAR_RECOMMEND_TAB = "similar_recommend"
    }
}
