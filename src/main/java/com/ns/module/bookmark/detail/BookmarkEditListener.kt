/*
 * Callback for an edit click on the card at a position.
 */
package com.ns.module.bookmark.detail

import com.ns.module.common.bean.VideoCardBean

interface BookmarkEditListener {

    fun onBookmarkEditClick(position: Int, card: VideoCardBean)
}
