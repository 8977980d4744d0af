/*
 * Holds one related-content item in nullable, mutable fields, with nested display, video and count
 * beans; @Parcelize generates the Parcelable code.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so an instance can be built with no arguments.
 */
@Parcelize
data class ArticleDetailRelateContentDetailBean(
    var id: Long? = null,
    var project_id: String? = null,
    var title: String? = null,
    var name: String? = null,
    var cover: String? = null,
    var duration: Long? = null,
    var display: Note2DisplayBean? = null,
    var video: Note2VideoBean? = null,
    var count: ArticleDetailRelateContentCountBean? = null,
    var article_count: Long? = null,
    var subscribed_total: Long? = null,
    var updated_at: String? = null,
    var url: String? = null
) : Parcelable
