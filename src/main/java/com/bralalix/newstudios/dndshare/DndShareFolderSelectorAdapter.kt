/*
 * Lists DndShareFolderSelectorViewHolder rows, each bound to a DndShareFolderNode and each given
 * the onEnter callback.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.databinding.ItemDndFolderSelectorBinding

class DndShareFolderSelectorAdapter(
    private val onEnter: (DndShareFolderNode) -> Unit,
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    fun setItems(value: List<AdapterData<*>>) {
        setData(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type inflates the same row layout.
        return DndShareFolderSelectorViewHolder(
            ItemDndFolderSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onEnter,
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose data is not a DndShareFolderNode are left unbound, so a recycled holder keeps
        // its old content.
        val node = items[position].data as? DndShareFolderNode ?: return
        (holder as DndShareFolderSelectorViewHolder).bind(node)
    }
}
