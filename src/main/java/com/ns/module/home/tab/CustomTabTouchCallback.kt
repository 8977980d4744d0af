/*
 * Drag-to-reorder rules and visual feedback for a tab list, built as an ItemTouchHelper.Callback
 * around CustomTabAdapter. getMovementFlags decides which holders may be dragged and in which
 * directions, and it gives no swipe directions. During a drag, onMove passes each position change
 * to CustomTabAdapter.itemMove. onSelectedChanged enlarges and raises the picked item, and
 * clearView puts those view properties back when the drag ends.
 */
package com.ns.module.home.tab

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2

public class CustomTabTouchCallback(private val adapter: CustomTabAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags: Int
        // A grid lets items move sideways as well as vertically, so all four directions are
        // allowed; any other layout manager gets up and down only.
        dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        // only items of view type 104 can be dragged
        return if (viewHolder.itemViewType != 104) {
            0
        } else makeMovementFlags(dragFlags, 0)

    }

    /**
     * Positions come from adapterPosition at the moment of each step, so a long drag calls
     * itemMove once per slot crossed. When the target is not view type 104, the adapter is left
     * unchanged.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        if (target.itemViewType == 104) {
            adapter.itemMove(fromPosition, toPosition)
            return true
        }
        return true
    }

    /**
     * Swipe flags are 0 in getMovementFlags, so no swipe is started and this has nothing to
     * handle.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
            // The width grows by 10% and the height by 20%, and 1dp of elevation is converted to
            // pixels; super is called after these values are set.
            holder.itemView.scaleX = 1.1f
            holder.itemView.scaleY = 1.2f
            holder.itemView.elevation = DensityUtil2.dp2px(holder.itemView.context, 1f).toFloat()
        }
        super.onSelectedChanged(holder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // These are the exact inverses of the values set in onSelectedChanged. Without them a
        // recycled holder would keep the enlarged, raised look.
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.scaleX = 1.0f
        viewHolder.itemView.scaleY = 1.0f
        viewHolder.itemView.elevation = 0f
    }
}
