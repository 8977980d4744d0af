/*
 * Binds a list of AdapterData wrappers to share-link rows, using one layout for every position.
 * Each row is a DndShareLinkViewHolder built with the adapter's type string and its click and
 * more-button callbacks, so every row reports through the same two lambdas.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareShareListItem
import com.bralalix.newstudios.databinding.ItemDndLinkBinding

class DndShareLinkAdapter(
    private val type: String,
    private val onClick: (DndShareShareListItem?) -> Unit,
    private val onMore: (DndShareShareListItem?) -> Unit,
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Replaces the whole data set and redraws every row, with no per-item diff.
     */
    fun updateItems(items: List<AdapterData<*>>) {
        setData(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDndLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every position uses the same holder class, whatever its viewType.
        return DndShareLinkViewHolder(binding, type, onClick, onMore)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An entry whose data is not a DndShareShareListItem is skipped, so its recycled holder
        // keeps whatever it showed before.
        val item = items[position].data as? DndShareShareListItem ?: return
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<DndShareShareListItem>).onBindData(position, item)
        }
    }
}
