/*
 * Feeds the transfer tracking list from Row snapshots. Each Row combines an entity with the page's
 * editing, selection and busy flags and with the progress and running state read from
 * DndShareTransferManager. submitData diffs the new snapshots against the cached rows and stores
 * them. It then replaces the base adapter's data and dispatches the diff. Binding always reads the
 * cached rows, and the payload decides whether the view holder resolves its display fully or only
 * refreshes state.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.databinding.ItemDndTransferBinding
import com.bralalix.newstudios.dndshare.DndShareTransferEntity as DndShareItem
import com.bralalix.newstudios.dndshare.TransferMetrics as DndShareProgress

// 分享跟踪页列表适配器，支持选中态与按钮回调。
class DndShareTransferAdapter(
    private val onAction: (DndShareItem) -> Unit,
    private val onSelect: (DndShareItem) -> Unit,
    private val onExtraAction: ((DndShareItem) -> Unit)? = null,
    private val onExtraSelect: ((DndShareItem) -> Unit)? = null
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    // 缓存已展示行，用于局部刷新
    private var rows: List<Row> = emptyList()

    /**
     * Positions outside rows, or holders of another type, are skipped silently; fullBind is passed
     * through as resolveDisplay.
     */
    private fun bindRow(holder: RecyclerView.ViewHolder, position: Int, fullBind: Boolean) {
        val row = rows.getOrNull(position) ?: return
        (holder as? DndShareTransferViewHolder)?.bind(
            item = row.item,
            selectMode = row.editing,
            selected = row.selected,
            onPauseResume = onAction,
            total = row.busy,
            onToggleSelect = onSelect,
            onLongPress = onExtraAction,
            metrics = row.metrics,
            dynamicMeta = row.executing,
            resolveDisplay = fullBind,
            onRootClick = onExtraSelect
        )
    }
    fun submitData(
        items: List<DndShareItem>,
        editing: Boolean,
        selectedIds: Set<String>,
        busyIds: Set<String> = emptySet()
    ) {
        // Progress and running state are sampled here, so the list only reflects manager changes
        // when submitData is called again.
        val oldRows = rows
        // 构造新的带状态行，供对比和绑定使用
        val newRows = items.map { item ->
            Row(
                item = item,
                editing = editing,
                selected = selectedIds.contains(item.entryId),
                busy = busyIds.contains(item.entryId),
                metrics = DndShareTransferManager.progressOf(item),
                executing = DndShareTransferManager.isRunning(item)
            )
        }
        // Row is a data class, so this compares every field; an identical submission sends no
        // notifications at all.
        if (oldRows == newRows) {
            return
        }
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldRows.size

            override fun getNewListSize(): Int = newRows.size

            // Rows count as the same item when their entryId matches, so a reordered list becomes
            // moves rather than remove and insert.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldRows[oldItemPosition].item.entryId ==
                    newRows[newItemPosition].item.entryId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldRows[oldItemPosition] == newRows[newItemPosition]
            }

            // A true payload asks for a light rebind. For example, a row whose only change is
            // progress metrics returns true, so onBindViewHolder gets a non-empty payload list and
            // binds with fullBind false. A status change from 1 to any other value, or any change
            // in thumbnail, name, error, path or target, returns null and forces a full bind. A
            // change from status 2 to 3 still counts as partial, since neither side equals 1.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                // 以下字段均未变化时允许轻量刷新，否则保留完整绑定
                val oldRow = oldRows[oldItemPosition]
                val newRow = newRows[newItemPosition]
                val oldTask = oldRow.item
                val newTask = newRow.item
                val canPartialUpdate = oldTask.thumbnail == newTask.thumbnail &&
                    oldTask.name == newTask.name &&
                    oldTask.errorMessage == newTask.errorMessage &&
                    oldTask.ownedPath == newTask.ownedPath &&
                    oldTask.targetUri == newTask.targetUri &&
                    (oldTask.status == 1) ==
                    (newTask.status == 1)
                return if (canPartialUpdate) true else null
            }
        })
        // rows and the base data are replaced before dispatching, so binds triggered by the
        // dispatch read the new rows.
        rows = newRows
        super.setData(items.map { AdapterData(0, it) })
        diff.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindRow(holder, position, fullBind = true)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, for example on a new holder or a change
        // without a payload.
        bindRow(holder, position, fullBind = payloads.isEmpty())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDndTransferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DndShareTransferViewHolder(binding)
    }

    /**
     * The snapshot that drives both diff equality and binding.
     */
    private data class Row(
        val item: DndShareItem,
        val editing: Boolean,
        val selected: Boolean,
        val busy: Boolean,
        val metrics: DndShareProgress?,
        val executing: Boolean
    )
}
