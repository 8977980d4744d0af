/*
 * Backs an asset grid whose rows are ShotlabAssetBean values wrapped in AdapterData under one view
 * type. Each mutator either builds a new list for setData or edits one row in place, then sends
 * the narrowest matching notification. Binding wires the click callbacks and hands drawing to
 * ShotlabAssetsHolder. Attach starts that holder's waveform load, and detach and recycle cancel
 * it.
 */
package com.bralalix.newstudios.shotlab.assets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.ShotlabAssetBean
import com.bralalix.newstudios.databinding.ItemShotlabAssetBinding

/**
 * 资产网格 Adapter
 *
 * 以 [AdapterData] 包装 [ShotlabAssetBean]，
 * 提供 appendItems / removeItemById / setItems / updateAudioStateBySourceId 四个辅助方法，
 * 并通过两个可选回调暴露 click / longClick 事件给调用方。
 */
class ShotlabAssetsAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    var onItemClickListener: ((ShotlabAssetBean) -> Unit)? = null
    var onItemLongClickListener: ((ShotlabAssetBean) -> Unit)? = null

    fun appendItems(items: List<ShotlabAssetBean>) {
        val data = (this.items ?: emptyList()).toMutableList()
        val startPosition = data.size

        // Deduplication compares only id against rows already present. Incoming items with a null
        // id are always kept, and repeats within the incoming list are not filtered.
        val existedIds = data
            .mapNotNull { (it.data as? ShotlabAssetBean)?.id }
            .toSet()

        // 按 id 去重，已存在的条目不再追加
        val distinctItems = items.filter { item ->
            item.id == null || !existedIds.contains(item.id)
        }

        data += distinctItems.map { AdapterData(VIEW_TYPE, it) }
        setData(data)
        // The range starts at the old size. Example: with rows 1, 2, 3, appending ids 3, 4 and
        // null adds two rows, inserted at positions 3 and 4.
        notifyItemRangeInserted(startPosition, distinctItems.size)
    }

    fun removeItemById(id: Long) {
        // Matches asset_id when it is non-null, otherwise id, and removes only the first match. No
        // match leaves the list and notifications untouched.
        val index = (this.items ?: emptyList()).indexOfFirst { adapterData ->
            (adapterData.data as? ShotlabAssetBean)?.let { item ->
                val itemId = item.asset_id ?: item.id
                itemId == id
            } == true
        }
        if (index >= 0) {
            val data = this.items.toMutableList()
            data.removeAt(index)
            setData(data)
            notifyItemRemoved(index)
        }
    }

    fun setItems(items: List<ShotlabAssetBean>) {
        setData(items.map { AdapterData(VIEW_TYPE, it) })
        notifyDataSetChanged()
    }

    /**
     * Matches source_id, falling back to id, so every row sharing that source is rewritten in
     * place with is_playing set to 1 or 0 and notified separately. Rows whose data is not a bean
     * are skipped.
     */
    fun updateAudioStateBySourceId(sourceId: Long, isPlaying: Boolean) {
        (this.items ?: emptyList()).forEachIndexed { index, adapterData ->
            val item = adapterData.data as? ShotlabAssetBean ?: return@forEachIndexed
            val matched = (item.source_id ?: item.id) == sourceId
            if (matched) {
                this.items[index] = AdapterData(
                    adapterData.type,
                    item.copy(is_playing = if (isPlaying) 1 else 0),
                )
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShotlabAssetBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ShotlabAssetsHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Listeners are reset on every bind so they capture this row's bean. The long-click
        // listener returns true to consume the event.
        val item = this.items[position].data as? ShotlabAssetBean ?: return
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
        holder.itemView.setOnLongClickListener {
            onItemLongClickListener?.invoke(item)
            true
        }
        (holder as ShotlabAssetsHolder).onBindData(position, item)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ShotlabAssetsHolder)?.loadWaveform()
    }

    /**
     * Cancels before calling super so a pending waveform result is not applied to a view that is
     * leaving or being reused.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? ShotlabAssetsHolder)?.cancelLoad()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ShotlabAssetsHolder)?.cancelLoad()
        super.onViewRecycled(holder)
    }

    companion object {
        private const val VIEW_TYPE = 1
    }
}
