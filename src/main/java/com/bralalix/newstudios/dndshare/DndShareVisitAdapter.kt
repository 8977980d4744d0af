/*
 * RecyclerView adapter that wraps each visit record in an AdapterData entry and binds it through
 * DndShareVisitViewHolder. On every load, the visitors activity hands it the complete record list
 * rather than a single page.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareVisitRecord
import com.bralalix.newstudios.databinding.ItemDndShareVisitBinding

class DndShareVisitAdapter :
    AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * records must be the whole list. The old count is read before setData, so an append announces
     * only the new tail: going from 20 to 40 items inserts 20 at position 20, while replace
     * redraws everything.
     */
    fun updateRecords(records: List<DndShareVisitRecord>, replace: Boolean) {
        val oldCount = itemCount
        val items = records.map { AdapterData<Any>(0, it) }
        super.setData(items)
        if (replace) {
            notifyDataSetChanged()
        } else if (itemCount > oldCount) {
            notifyItemRangeInserted(oldCount, itemCount - oldCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDndShareVisitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return DndShareVisitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Entries whose data is not a visit record are left unbound.
        val data = items[position].data as? DndShareVisitRecord ?: return
        (holder as DndShareVisitViewHolder).onBindData(position, data)
    }
}
