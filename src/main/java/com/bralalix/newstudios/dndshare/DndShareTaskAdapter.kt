/*
 * Shows a list of DndShareTask rows, each bound by a DndShareTaskViewHolder that gets the click
 * callback passed in at construction. setItems replaces the data and redraws the whole list.
 */
package com.bralalix.newstudios.dndshare

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareTask
import com.bralalix.newstudios.databinding.ItemDndTaskBinding

class DndShareTaskAdapter(
    private val click: (DndShareTask) -> Unit
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    fun setItems(items: List<AdapterData<*>>) {
        super.setData(items)
        // A full data-change notification makes every visible row rebind.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items whose data is not a DndShareTask are skipped without binding. Every holder is
        // created as DndShareTaskViewHolder, so the cast holds.
        val bean = items[position].data as? DndShareTask ?: return
        (holder as DndShareTaskViewHolder).onBindData(position, bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDndTaskBinding.inflate(
            android.view.LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every view type gets the same holder type.
        return DndShareTaskViewHolder(binding, click)
    }
}
