/*
 * Drives drag reordering of the print image grid through ItemTouchHelper. Only image tiles can be
 * picked up, and only for left or right drags; swiping is off. Each move over another image tile
 * is passed to the adapter's itemMove. The dragged view is enlarged and raised while held and
 * restored when released.
 */
package com.ns.module.note.print

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2

internal class PrintImageTouchCallback(private val touchListener: PrintImageAdapter?) :
    ItemTouchHelper.Callback() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        if (viewHolder.getItemViewType() == PrintImageAdapter.Companion.IMAGE || viewHolder.getItemViewType() == PrintImageAdapter.Companion.IMAGE2) {
            var dragFlag = 0
            dragFlag = dragFlag or ItemTouchHelper.LEFT
            dragFlag = dragFlag or ItemTouchHelper.RIGHT
            // Zero swipe flags turn swiping off for every item.
            return makeMovementFlags(dragFlag, 0)
        }
        // The add tile gets no flags, so it can never be dragged.
        return 0
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.getAdapterPosition()
        val to = target.getAdapterPosition()

        // Hovering over the add tile leaves the list unchanged.
        if (target.getItemViewType() == PrintImageAdapter.Companion.IMAGE || target.getItemViewType() == PrintImageAdapter.Companion.IMAGE2) {
            touchListener?.itemMove(from, to)
        }

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 不需要此功能
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // 长摁拖拽时放大并抬高选中项
            val itemView = viewHolder.itemView
            itemView.scaleX = 1.1f
            itemView.scaleY = 1.1f
            itemView.setElevation(DensityUtil2.dp2px(itemView.context, 1f).toFloat())
        }

        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        // Undoes the scale and elevation set in onSelectedChanged once the helper has finished
        // with the released view.
        super.clearView(recyclerView, viewHolder)
        // 释放后是能目标的位置已经对调完成
        val itemView = viewHolder.itemView
        itemView.scaleX = 1.0f
        itemView.scaleY = 1.0f
        itemView.setElevation(0f)
    }
}
