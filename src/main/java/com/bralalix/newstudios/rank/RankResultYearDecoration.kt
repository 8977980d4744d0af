package com.bralalix.newstudios.rank

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * Spaces the rows of a year rank list (YEAR_ARTICLE and YEAR_BRAND): 10dp at both sides and
 * below each row. Header, button and divider rows are left untouched.
 */
class RankResultYearDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val edgeSpacing = DensityUtil2.dp2px(context, 10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position, so it is skipped.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val viewType = parent.getChildViewHolder(view).itemViewType
        if (viewType == RankResultAdapter.YEAR_ARTICLE || viewType == RankResultAdapter.YEAR_BRAND) {
            outRect.set(edgeSpacing, 0, edgeSpacing, edgeSpacing)
        }
    }
}
