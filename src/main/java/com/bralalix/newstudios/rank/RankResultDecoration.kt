package com.bralalix.newstudios.rank

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * Spaces the article cards (ARTICLE rows) of a normal rank list with an 8dp gap below each card.
 * Header, button and divider rows are left untouched.
 */
class RankResultDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val spacing = DensityUtil2.dp2px(context, 8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (parent.getChildViewHolder(view).itemViewType == RankResultAdapter.ARTICLE) {
            outRect.set(0, 0, 0, spacing)
        }
    }
}
