/*
 * Spaces the rows of a RecyclerView: every item except the last gets left, right and bottom
 * spacing, the first also gets top spacing, and the last item gets no offsets at all.
 */
package com.bralalix.newstudios.userinfo.shotlab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShotlabCanvasItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val itemCount = parent.adapter?.itemCount ?: 0
        if (position == itemCount - 1) {
            outRect.set(0, 0, 0, 0)
            return
        }

        outRect.set(spacing, if (position == 0) spacing else 0, spacing, spacing)
    }
}
