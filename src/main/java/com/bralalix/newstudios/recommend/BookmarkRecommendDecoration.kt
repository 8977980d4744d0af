package com.bralalix.newstudios.recommend

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * Spacing for the two-column bookmark grid: a gap between the columns and below every row; an item
 * that spans the whole row (the last one) gets no column gap.
 */
class BookmarkRecommendDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val gap: Int = if (context != null) DensityUtil2.dp2px(context, 8f) else 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        outRect.bottom = gap
        if (params == null || params.spanSize >= spanCount) {
            return
        }
        // Left column keeps its outer edge, right column likewise; the gap is split between them.
        if (params.spanIndex == 0) {
            outRect.right = gap / 2
        } else {
            outRect.left = gap / 2
        }
    }
}
