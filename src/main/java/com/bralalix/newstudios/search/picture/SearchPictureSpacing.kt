/*
 * Adds gaps between the cards of a staggered grid: each span gets its share of a fixed horizontal
 * spacing, swapped for right-to-left layouts, plus the same spacing below every item.
 */
package com.bralalix.newstudios.search.picture

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorrono.libs.basiclib.DensityUtil2

class SearchPictureSpacing : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.setEmpty()
        val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        // Full-span items and views not yet assigned a span get no offsets.
        if (lp.isFullSpan || lp.spanIndex < 0) return
        val layoutManager = parent.layoutManager as? StaggeredGridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        val spanIndex = lp.spanIndex
        val context = parent.context
        val spacePx = getSpacingPx(context)
        val contentWidth = layoutManager.width - parent.paddingLeft - parent.paddingRight
        // Leftover pixels when the content width doesn't divide evenly by the span count.
        val remainPx = contentWidth % spanCount
        // Splits the spacing across the spans; the last span also gives up the width remainder.
        val left = spacePx-spanIndex * spacePx / spanCount
        // Example with spacePx 6 and 2 spans: span 0 gets left 6 and right 3; span 1 gets left 3
        // and right 6 minus remainPx.
        val right = (spanIndex + 1) * spacePx / spanCount-if (spanIndex == spanCount - 1) remainPx else 0
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.left = right
            outRect.right = left
        } else {
            outRect.left = left
            outRect.right = right
        }
        outRect.bottom = spacePx
    }

    companion object {
        fun getSpacingPx(
            context: Context
        ): Int {
            return DensityUtil2.dp2px(context, 1f) * 2
        }
    }
}
