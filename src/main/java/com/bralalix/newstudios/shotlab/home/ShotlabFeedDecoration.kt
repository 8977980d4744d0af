/*
 * Sets offsets for staggered-grid cells so horizontal spacing is split evenly across columns, and
 * every cell that is not full-span gets spacing below it.
 */
package com.bralalix.newstudios.shotlab.home

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ShotlabFeedDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    private companion object {
        private const val DEFAULT_SPAN_COUNT = 2
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        // Full-span rows get no offsets.
        if (layoutParams?.isFullSpan == true) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount
            ?.takeIf { it > 0 }
            ?: DEFAULT_SPAN_COUNT

        // The span index is used when it is assigned. Otherwise the column falls back to the
        // position modulo spanCount, or to 0 when the view has no adapter position.
        val column = when {
            layoutParams?.spanIndex?.takeIf { it >= 0 } != null -> layoutParams.spanIndex
            position == RecyclerView.NO_POSITION -> 0
            else -> position % spanCount
        }

        // For example, with spacing 30 and 2 spans, column 0 gets left 0 and right 15, and column
        // 1 gets left 15 and right 0. That leaves 30 between the columns and nothing at the outer
        // edges.
        outRect.left = spacing * column / spanCount
        outRect.right = spacing * (spanCount - 1 - column) / spanCount
        outRect.top = 0
        outRect.bottom = spacing
    }
}
