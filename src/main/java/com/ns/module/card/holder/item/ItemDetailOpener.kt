/*
 * Couples an author card's data with a click handler, and opening the detail is delegated entirely
 * to that handler.
 */
package com.ns.module.card.holder.item

import com.ns.module.card.holder.data.AuthorCardData2
import com.ns.module.card.holder.handler.ItemClickHandler

internal class ItemDetailOpener(val dataModel: AuthorCardData2,
                                private val itemClickHandler: ItemClickHandler
) {

    fun openDetail() {
        itemClickHandler.toDetailActivity()
    }

}
