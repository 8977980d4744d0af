/*
 * Parcelable mutable counters for views, articles and comments, each starting at zero.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class CountBean(
        var count_viewed: Long = 0,
        var count_article: Long = 0,
        var count_comment: Long = 0,
) : Parcelable
