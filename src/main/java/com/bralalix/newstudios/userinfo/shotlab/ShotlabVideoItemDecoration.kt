/*
 * Adds two-column gutters by taking each item's column from its adapter position, and gives the
 * last adapter item no offsets.
 */
package com.bralalix.newstudios.userinfo.shotlab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShotlabVideoItemDecoration(
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        // With no adapter, lastPosition is -1, so no position takes the zero-offset branch.
        val itemCount = parent.adapter?.itemCount ?: 0
        val lastPosition = itemCount - 1
        if (position == lastPosition) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // Even positions are the left column and odd ones the right; with spacing 10, position 3
        // gets left 5 and right 10.
        val spanIndex = position % 2
        outRect.left = spacing - spanIndex * spacing / 2
        outRect.right = (spanIndex + 1) * spacing / 2
        outRect.top = if (position < 2) spacing else 0
        outRect.bottom = spacing
    }
}
