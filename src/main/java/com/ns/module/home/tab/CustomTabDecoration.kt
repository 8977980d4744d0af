/*
 * Item decoration for a grid of tab rows. Title rows get 16dp on both sides, 20dp on top and 4dp
 * at the bottom. Label rows are spaced by their column, so the outer columns keep a 16dp edge and
 * neighbouring labels share a 12dp gap split into halves. It applies only with a
 * GridLayoutManager; other layouts and other view types get no offset set here.
 */
package com.ns.module.home.tab

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2

class CustomTabDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val horizontalSpacing: Int = DensityUtil2.dp2px(context, 12f)
    private val topSpacing: Int = DensityUtil2.dp2px(context, 20f)
    private val bottomSpacing: Int = DensityUtil2.dp2px(context, 4f)
    private val startSpacing: Int = DensityUtil2.dp2px(context, 16f)


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val viewHolder = parent.getChildViewHolder(view)
            val spanSizeLookup = layoutManager.spanSizeLookup
            when (viewHolder.itemViewType) {
                CustomTabAdapter.TITLE -> {
                    outRect.set(startSpacing, topSpacing, startSpacing, bottomSpacing)
                }

                CustomTabAdapter.OWN, CustomTabAdapter.MORE, CustomTabAdapter.EDIT_OWN_UNMOVABLE, CustomTabAdapter.EDIT_OWN_MOVABLE, CustomTabAdapter.EDIT_MORE -> {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // Column 0 gets the 16dp start edge, column 1 gets half-gaps on both sides,
                    // and any column from 2 on gets the 16dp end edge. With 12dp spacing, two
                    // neighbours give 6dp each for a 12dp gap, and every label has a 12dp top and
                    // no bottom.
                    when (spanSizeLookup.getSpanIndex(childAdapterPosition, layoutManager.spanCount)) {
                        0 -> {
                            outRect.set(startSpacing, horizontalSpacing, horizontalSpacing / 2, 0)
                        }
                        1 -> {
                            outRect.set(horizontalSpacing / 2, horizontalSpacing, horizontalSpacing / 2, 0)
                        }
                        else -> {
                            outRect.set(horizontalSpacing / 2, horizontalSpacing, startSpacing, 0)
                        }
                    }
                }
            }
        }
    }
}
