/*
 * Lists media items for picking, each drawn by a ShotlabSourceMediaHolder, and marks the picked
 * ones with their 1-based order. updateSelection stores the selected keys and their order numbers
 * as state that both bind paths read. It notifies only the rows whose number changed, with a
 * selection payload that the payload bind handles without a full rebind. A row starts loading its
 * waveform when attached, and the load is cancelled on detach or recycle.
 */
package com.bralalix.newstudios.shotlab.source

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemShotlabSourceMediaBinding

/**
 * Shotlab 媒体列表 Adapter。
 *
 * 所有媒体项统一使用 [ShotlabSourceMediaHolder] 进行渲染。
 *
 * ### 核心任务
 * 1.  **选择状态同步**：根据传入的已选列表计算每一项的选中序号。
 * 2.  **局部更新**：针对全量更新（[setItems]）和选中状态变更（[updateSelection]）
 *     分别处理，选中状态变化时仅以 payload 刷新受影响的项，避免不必要的重绘。
 * 3.  **波形加载**：在 View 的 Attached/Detached/Recycled 回调中触发波形加载或取消。
 */
internal class ShotlabSourceMediaAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    private var clickListener: ((ShotlabSourceSelectItem) -> Unit)? = null

    fun getClickListener(): ((ShotlabSourceSelectItem) -> Unit)? {
        return clickListener
    }

    fun setClickListener(listener: ((ShotlabSourceSelectItem) -> Unit)?) {
        clickListener = listener
    }

    /**
     * 追加数据集。
     */
    fun appendItems(items: List<ShotlabSourceSelectItem>) {
        val start = SystemClock.elapsedRealtimeNanos()
        // Read before the add so it marks where the new rows start; with 20 rows and 5 appended,
        // positions 20 to 24 are announced as inserted.
        val beforeActiveCount = itemCount
        // 确保底层列表已初始化，避免为空时 addAll 抛出异常。
        if (this.items == null) {
            super.setData(mutableListOf())
        }
        val adapterItems = items.map { AdapterData(TYPE_MEDIA, it) }
        this.items.addAll(adapterItems)
        notifyItemRangeInserted(beforeActiveCount, adapterItems.size)
    }

    /**
     * 设置列表数据，包装成 AdapterData 并刷新。
     */
    fun setItems(items: List<ShotlabSourceSelectItem>) {
        // Selection state is not reset here, so the new rows bind with the current order numbers.
        super.setData(items.map { AdapterData(TYPE_MEDIA, it) })
        notifyDataSetChanged()
    }

    /**
     * 同步选中状态到列表。
     *
     * @param selectedItems 已选素材集合。
     */
    fun updateSelection(selectedItems: List<ShotlabSourceSelectItem>) {
        // 序号从 1 开始
        val newIndexes = selectedItems.mapIndexed { index, item -> item.key to index + 1 }.toMap()
        // The same keys with the same numbers means no row needs redrawing.
        if (newIndexes == selectedIndexes) {
            return
        }
        val oldIndexes = selectedIndexes
        selectedIndexes = newIndexes
        selectedKeys = newIndexes.keys
        items?.forEachIndexed { index, adapterData ->
            val item = adapterData.data as? ShotlabSourceSelectItem
            // With [a, b] selected, a maps to 1 and b to 2; after removing a, a maps to null and b
            // to 1, so both rows refresh, while unselected rows compare null to null and are
            // skipped.
            if (item != null && oldIndexes[item.key] != newIndexes[item.key]) {
                notifyItemChanged(index, SELECTION_PAYLOAD)
            }
        }
    }

    companion object {
        private const val TYPE_MEDIA = 1
        /**
         * 已选标识 payload，用于通知依赖选择状态的 Holder 局部刷新。
         */
        private const val SELECTION_PAYLOAD = "selection"
    }

    private var selectedKeys: Set<String> = emptySet()

    /**
     * Maps key to 1-based position in the selection; the previous map is what updateSelection
     * compares against.
     */
    private var selectedIndexes: Map<String, Int> = emptyMap()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemShotlabSourceMediaBinding.inflate(inflater, parent, false)
        return ShotlabSourceMediaHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position].data as? ShotlabSourceSelectItem ?: return
        (holder as? ShotlabSourceMediaHolder)?.setSelection(selectedKeys, selectedIndexes)
        // The lambda reads clickListener when tapped, so a listener set later still applies to
        // rows already bound.
        holder.itemView.setOnClickListener {
            clickListener?.invoke(item)
        }
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(
            position, item
        )
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ShotlabSourceMediaHolder)?.loadWaveform()
    }

    /**
     * Cancelling here stops loading for rows scrolled off screen; onViewAttachedToWindow starts it
     * again when they return.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? ShotlabSourceMediaHolder)?.cancelWaveJob()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ShotlabSourceMediaHolder)?.cancelWaveJob()
        super.onViewRecycled(holder)
    }

    /**
     * 局部刷新入口：仅处理选择状态变化，避免波形整列重建。
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // The light path runs only when every payload is the selection marker; an empty list or
        // any other payload falls back to the full bind.
        if (payloads.isNotEmpty() && payloads.all { it == SELECTION_PAYLOAD }) {
            val item = items[position].data as? ShotlabSourceSelectItem ?: return
            val mediaHolder = holder as? ShotlabSourceMediaHolder
            if (mediaHolder != null) {
                // The holder gets the current maps before updateSelection refreshes this item's
                // mark.
                mediaHolder.setSelection(selectedKeys, selectedIndexes)
                mediaHolder.updateSelection(item)
            }
            return
        }
        onBindViewHolder(holder, position)
    }
}
