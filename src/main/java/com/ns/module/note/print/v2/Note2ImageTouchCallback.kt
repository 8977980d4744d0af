package com.ns.module.note.print.v2

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * Drag-to-reorder for the publish page's media row: only image tiles (type 101) move, horizontally,
 * and only onto another image tile; the add tile (102) and a video (103) stay put. Same behaviour as
 * PrintImageTouchCallback for the older page.
 */
internal class Note2ImageTouchCallback(private val touchListener: Note2PublishImageTouchListener?) :
    ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder.itemViewType == IMAGE) {
            return makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        }
        return 0
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (target.itemViewType == IMAGE) {
            touchListener?.itemMove(viewHolder.adapterPosition, target.adapterPosition)
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            val itemView = viewHolder.itemView
            itemView.scaleX = 1.1f
            itemView.scaleY = 1.1f
            itemView.elevation = DensityUtil2.dp2px(itemView.context, 1f).toFloat()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val itemView = viewHolder.itemView
        itemView.scaleX = 1.0f
        itemView.scaleY = 1.0f
        itemView.elevation = 0f
    }

    private companion object {
        const val IMAGE = 101
    }
}
