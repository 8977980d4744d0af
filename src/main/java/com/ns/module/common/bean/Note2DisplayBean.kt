/*
 * Nullable, Parcelable description of a card: its type, size, image, and text title and content.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Note2DisplayBean(
    var card_type: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var image: String? = null,
    var text_title: String? = null,
    var text_content: String? = null
) : Parcelable {
    /**
     * Known card_type values; nothing in this class checks that card_type matches one of them.
     */
    companion object {

        const val CARD_TYPE_IMAGE = "image"

        const val CARD_TYPE_TEXT = "text"

        const val CARD_TYPE_VIDEO = "video"

    }
}
