/*
 * Pads YEAR_CREATOR cells in a grid, and only when the layout manager is a GridLayoutManager. The
 * first column gets edgeSpacing on its left and half of spacing on its right, and other columns
 * the reverse. Every such cell also gets edgeSpacing at the bottom.
 */
package com.bralalix.newstudios.rank

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2

class RankYearResultCreatorDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val spacing = DensityUtil2.dp2px(context, 10f)
    private val edgeSpacing = DensityUtil2.dp2px(context, 10f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        (parent.layoutManager as? GridLayoutManager)?.let { layoutManager ->
            val spanSizeLookup = layoutManager.spanSizeLookup
            val holder = parent.getChildViewHolder(view)
            val viewType = holder.itemViewType
            val position = parent.getChildAdapterPosition(view)
            // Items with no adapter position, such as ones being removed, are skipped.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            if (RankResultAdapter.YEAR_CREATOR == viewType) {
                val left: Int
                val right: Int
                // Example: 10dp at 3x density is 30px, so column 0 gets left 30 and right 15, and
                // any other column gets left 15 and right 30.
                val spanIndex = spanSizeLookup.getSpanIndex(position, layoutManager.spanCount)
                if (spanIndex == 0) {
                    left = edgeSpacing
                    right = spacing / 2
                } else {
                    left = spacing / 2
                    right = edgeSpacing
                }

                // Padding goes on the item view and outRect is left untouched, so the gaps come
                // from inside each cell, not from item offsets.
                view.setPadding(left, 0, right, edgeSpacing)
            }
        }
    }
}
