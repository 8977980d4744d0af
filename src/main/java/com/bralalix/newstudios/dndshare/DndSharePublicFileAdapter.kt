/*
 * Adapts share file items into folder-style grid cells. The host calls updateItems with the whole
 * list, the selection mode and the selected ids. The adapter stores these and rebinds every row.
 * Each cell gets the click, more and select callbacks, plus its position, selection mode and
 * whether its id is in the selected set.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareFileItem
import com.bralalix.newstudios.databinding.ItemDndFolderGridBinding

class DndSharePublicFileAdapter(
    private val onClick: (DndShareFileItem) -> Unit,
    private val onMore: (DndShareFileItem) -> Unit,
    private val onSelect: (DndShareFileItem) -> Unit
) : AbstractRecyclerAdapter<AdapterData<*>>() {
    private var selectionMode = false
    /**
     * Ids are matched against item.id when binding, so a stale set leaves rows showing an old
     * selection state.
     */
    private var selectedIds: Set<String> = emptySet()

    fun updateItems(
        items: List<AdapterData<*>>,
        selectionModeEnabled: Boolean,
        selected: Set<String>,
        densePairLayout: Boolean = true,
        fullWidthLast: Boolean = false,
    ) {
        selectionMode = selectionModeEnabled
        selectedIds = selected
        super.setData(items)
        // Every row is rebound, because a change in selection mode or selected ids can alter any
        // cell, not just the changed items.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDndFolderGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // There is only one view type: each row uses the same grid holder, whatever its viewType.
        return DndShareFolderGridViewHolder(binding, onClick, onMore, onSelect)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An entry whose data is not a DndShareFileItem is left unbound, so its holder keeps
        // whatever it showed before.
        val item = items[position].data as? DndShareFileItem ?: return
        (holder as? DndShareFolderGridViewHolder)
            ?.bindWithState(position, item, selectionMode, selectedIds.contains(item.id))
    }
}
