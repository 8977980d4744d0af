/*
 * Parcelable record for one related-content entry; only the type is required, and every other
 * field may be left null or zero.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleRelateContentItem(
    val type: ArticleRelateContentType,
    val id: String? = null,
    val title: String? = null,
    val cover: String? = null,
    val subTitle: String? = null,
    val countText: String? = null,
    val coverText: String? = null,
    val extra: String? = null,
    val addedAtMillis: Long = 0,
    val creator: CreatorCardBean? = null
) : Parcelable {

    /**
     * Joins the enum constant name and id, so NOTE with id "42" gives "NOTE_42", and a null id
     * gives "NOTE_null".
     */
    val key: String
        get() = "${type.name}_$id"
}
