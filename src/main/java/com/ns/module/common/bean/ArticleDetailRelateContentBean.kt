/*
 * Parcelable holder for one related item, where type picks which of four detail slots is shown.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleDetailRelateContentBean(
    var type: String? = null,
    var article: ArticleDetailRelateContentDetailBean? = null,
    var note: ArticleDetailRelateContentDetailBean? = null,
    var folder: ArticleDetailRelateContentDetailBean? = null,
    var canvas: ArticleDetailRelateContentDetailBean? = null,
) : Parcelable {

    companion object {
        const val TYPE_ARTICLE = "article"
        const val TYPE_NOTE = "note"
        const val TYPE_FOLDER = "folder"
        const val TYPE_CANVAS = "canvas"
    }

    /**
     * Maps type to its matching slot; an unknown or null type yields null even when a slot is
     * filled.
     */
    fun displayDetail(): ArticleDetailRelateContentDetailBean? {
        return when (type) {
            TYPE_CANVAS -> canvas
            TYPE_FOLDER -> folder
            TYPE_ARTICLE -> article
            TYPE_NOTE -> note
            else -> null
        }
    }

    /**
     * False when type is unrecognized or its matching slot is null.
     */
    fun isDisplayable(): Boolean = displayDetail() != null
}
