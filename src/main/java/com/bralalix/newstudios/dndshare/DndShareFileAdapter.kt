/*
 * Shows shared file items in a RecyclerView, using a grid layout when gridMode is set. updateItems
 * stores the list and its selection, edit and preview settings, then chooses between a full
 * refresh and selection-only payloads. Both bind paths read those stored fields and pass them to
 * DndShareFileViewHolder, whose click, more and select callbacks come from the owner.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareFileItem
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndFileGridBinding

class DndShareFileAdapter(
    private val onClick: (DndShareFileItem) -> Unit,
    private val onMore: (DndShareFileItem) -> Unit,
    private val onSelect: (DndShareFileItem) -> Unit,
    private val spanCount: Int = 32,
    private val hasLimit: Boolean = false,
    private val gridMode: Boolean = false,
) : AbstractRecyclerAdapter<AdapterData<*>>() {
    private companion object {
        const val DEFAULT_GRID_SPAN_COUNT = 2
    }

    var showCheckbox: Boolean = true
    /**
     * Value of showCheckbox at the last updateItems call; any change since then forces a full
     * refresh.
     */
    private var lastShowCheckbox: Boolean = true
    private var selectable: Boolean = false
    private var editable: Boolean = false
    private var selectedIds: Set<String> = emptySet()
    /**
     * The payload path needs both this stored flag and the incoming forceRebind to be false.
     */
    private var forceRebind: Boolean = true
    private var previewLimit: Int = 2

    fun updateItems(
        items: List<AdapterData<*>>,
        selectable: Boolean,
        selectedIds: Set<String>,
        forceRebind: Boolean = true,
        editable: Boolean = false,
        previewLimit: Int = 2,
    ) {
        // Only selection changed on an otherwise identical grid: refresh the affected items with a payload
        val canUseSelectionPayload = gridMode &&
            showCheckbox == lastShowCheckbox &&
            !forceRebind &&
            !this.forceRebind &&
            this.previewLimit == previewLimit &&
            this.items.map { it.data } == items.map { it.data }
        // Read before the fields are overwritten, like the item comparison above, so the old
        // selection is still available.
        val previousSelectedIds = this.selectedIds
        super.setData(items)
        lastShowCheckbox = showCheckbox
        this.selectable = selectable
        this.selectedIds = selectedIds.toSet()
        this.forceRebind = forceRebind
        this.editable = editable
        this.previewLimit = previewLimit
        if (canUseSelectionPayload) {
            items.forEachIndexed { index, item ->
                val fileItem = item.data as? DndShareFileItem ?: return@forEachIndexed
                // Only items whose selection flipped are notified: going from {a} to {b} notifies
                // the positions of a and b and nothing else.
                if ((fileItem.id in previousSelectedIds) != (fileItem.id in this.selectedIds)) {
                    notifyItemChanged(index, "public_selection")
                }
            }
        } else {
            // Anything else changed, so every holder is rebound in full.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The grid layout is bound with the same binding class, so it must contain every view that
        // binding requires or bind throws.
        val binding = if (gridMode) {
            ItemDndFileGridBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_dnd_public_file_grid, parent, false)
            )
        } else {
            ItemDndFileGridBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
        return DndShareFileViewHolder(
            binding, onClick, onMore, onSelect, spanCount, gridMode,
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions whose data is not a file item stay unbound. The fourth argument is true only
        // with forceRebind set and the list unselectable or editable. The fifth is true for
        // positions below previewLimit when hasLimit is set, e.g. 0 and 1 with the default 2.
        val item = this.items[position].data as? DndShareFileItem ?: return
        (holder as? DndShareFileViewHolder)?.bind(
            item,
            selectable,
            item.id in selectedIds,
            forceRebind && (!selectable || editable),
            hasLimit && position < previewLimit,
            showCheckbox,
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Payloads are only posted in grid mode; a mixed payload list or non-grid mode falls back
        // to a full bind.
        if (gridMode && payloads.isNotEmpty()) {
            // Selection-only payloads just update the check state
            if (payloads.all { it == "public_selection" }) {
                val item = this.items[position].data as? DndShareFileItem ?: return
                (holder as? DndShareFileViewHolder)?.updateSelectState(item.id in selectedIds, showCheckbox)
                return
            }
            onBindViewHolder(holder, position)
            return
        }
        onBindViewHolder(holder, position)
    }
}
