/*
 * Shows recycle-bin entries and tracks which ones are checked. The owner passes the list, the
 * multi-select flag and the selected ids together through updateItems. At bind time each row's id
 * is looked up in that set, and the result goes to DndShareRecycleViewHolder, whose taps go back
 * out through onSelect.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareRecycleItem
import com.bralalix.newstudios.databinding.ItemDndRecycleBinding

@StabilityInferred(parameters = 0)
class DndShareRecycleAdapter(
    private val onSelect: (DndShareRecycleItem) -> Unit
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    private var selectedIds: Set<String> = emptySet()

    private var multiSelect: Boolean = false

    /**
     * Replaces the list and the selection together and redraws every row, so checkmarks follow the
     * new set even for items whose data did not change.
     */
    fun updateItems(items: List<AdapterData<*>>, multiSelect: Boolean, selectedIds: Set<String>) {
        this.multiSelect = multiSelect
        this.selectedIds = selectedIds.toSet()
        setData(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDndRecycleBinding.inflate(inflater, parent, false)
        return DndShareRecycleViewHolder(binding, onSelect)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose data is not a DndShareRecycleItem are left unbound. The cast below holds
        // because onCreateViewHolder only creates this one holder type.
        val item = items[position].data as? DndShareRecycleItem ?: return
        (holder as DndShareRecycleViewHolder).bindItem(item, multiSelect, selectedIds.contains(item.id))
    }
}
