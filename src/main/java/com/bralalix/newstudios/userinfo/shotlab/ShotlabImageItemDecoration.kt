/*
 * Sets gutters for items in a staggered grid. Full-span items get no offsets, and other items
 * split the spacing by their span index so that the two columns end up with equal inner and outer
 * gaps.
 */
package com.bralalix.newstudios.userinfo.shotlab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ShotlabImageItemDecoration(
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        if (position == RecyclerView.NO_POSITION || layoutParams == null) {
            return
        }
        if (layoutParams.isFullSpan) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // With spacing 10, span 0 gets left 10 and right 5, and span 1 gets left 5 and right 10,
        // so the middle gutter totals 10.
        outRect.left = spacing - layoutParams.spanIndex * spacing / 2
        outRect.right = (layoutParams.spanIndex + 1) * spacing / 2
        // Only adapter positions 0 and 1 get top spacing, which is the first row when there are
        // two columns.
        outRect.top = if (position < 2) spacing else 0
        outRect.bottom = spacing
    }
}
