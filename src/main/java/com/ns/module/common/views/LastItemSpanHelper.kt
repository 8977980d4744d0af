/*
 * Makes the adapter's last item span every column of a StaggeredGridLayoutManager. With any other
 * layout parameters it does nothing.
 */
package com.ns.module.common.views

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

fun RecyclerView.applyFullSpanToLast() {
    val adapterItemCount = adapter?.itemCount ?: return
    if (adapterItemCount == 0) return

    val lastPosition = adapterItemCount - 1
    // Returns null when the last item is not currently laid out, and in that case nothing changes.
    val holder = findViewHolderForLayoutPosition(lastPosition) ?: return

    holder.setHolderFullSpan(lastPosition)
}


fun RecyclerView.ViewHolder.setHolderFullSpan(position: Int) {
    val lp = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
    if (layoutPosition == position) {
        lp.isFullSpan = true
    }
}
