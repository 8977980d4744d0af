/*
 * Gives TOP_YEAR, BUTTON and both divider types two spans and every other item one. Positions
 * index fragment.adapterItems, so that list must match the adapter's.
 */
package com.bralalix.newstudios.rank

import androidx.recyclerview.widget.GridLayoutManager

class RankSpanSizeLookup(val fragment: RankFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (fragment.adapterItems[position].type) {
            RankResultAdapter.TOP_YEAR, RankResultAdapter.BUTTON, RankResultAdapter.DIV_4, RankResultAdapter.DIV_10 -> 2
            else -> 1
        }
    }
}
