/*
 * Parcelable set of nullable Long counters and a score, all defaulting to null so absent values
 * differ from zero.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleDetailRelateContentCountBean(
    var count_view: Long? = null,
    var score: Long? = null,
    var count_like: Long? = null,
    var count_comment: Long? = null,
    var count_article: Long? = null,
    var count_viewed: Long? = null,
) : Parcelable
