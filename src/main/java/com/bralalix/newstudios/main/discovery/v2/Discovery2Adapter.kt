/*
 * Extends the base list adapter so every ItemDiscovery2ActionViewHolder it creates or binds gets
 * the current action type through setItemWidth, and changing the type redraws all rows.
 */
package com.bralalix.newstudios.main.discovery.v2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter

class Discovery2Adapter : BaseListRecyclerAdapter() {

    /**
     * Starts at -2, so the first setActionType call with any other value triggers a full redraw.
     */
    private var actionType = -2

    fun setActionType(actionType: Int) {
        if (this.actionType == actionType) return
        this.actionType = actionType
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        if (holder is ItemDiscovery2ActionViewHolder) {
            holder.setItemWidth(actionType)
        }
        return holder
    }

    /**
     * Width is reapplied on each bind because recycled holders may have been created under an
     * older action type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemDiscovery2ActionViewHolder) {
            holder.setItemWidth(actionType)
        }
        super.onBindViewHolder(holder, position)
    }
}
