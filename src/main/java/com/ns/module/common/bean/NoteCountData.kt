/*
 * Parcelable holder for a note's like, view, comment and share counts, so the four totals can
 * travel in a Bundle or Intent.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteCountData(
    /**
     * 点赞数
     */
    var count_liked: Long,

    /**
     * 浏览数
     */
    var count_viewed: Long,

    /**
     * 评论数
     */
    var count_commented: Long,

    /**
     * 分享数
     */
    var count_shared: Long
) : Parcelable
