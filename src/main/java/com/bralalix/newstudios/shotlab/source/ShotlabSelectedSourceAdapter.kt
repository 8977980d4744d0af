/*
 * Shows the selected source items in a RecyclerView with one view type, each row bound by a
 * ShotlabSelectedSourceHolder. The click and remove callbacks are kept on the adapter and handed
 * to each holder only inside onBindViewHolder. A listener set after rows are bound therefore
 * reaches those rows only when they bind again, for example on the next setItems.
 */
package com.bralalix.newstudios.shotlab.source

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemShotlabSourceSelectedBinding

/**
 * Shotlab 已选素材列表 Adapter。
 *
 * 负责将点击回调与移除回调传递给每个 [ShotlabSelectedSourceHolder]。
 */
internal class ShotlabSelectedSourceAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Null is passed through to the holder as is, so clearing it here clears it for rows bound
     * afterwards.
     */
    private var removeListener: ((ShotlabSourceSelectItem) -> Unit)? = null

    private var clickListener: ((ShotlabSourceSelectItem) -> Unit)? = null

    fun getClickListener(): ((ShotlabSourceSelectItem) -> Unit)? {
        return clickListener
    }

    fun getRemoveListener(): ((ShotlabSourceSelectItem) -> Unit)? {
        return removeListener
    }

    fun setClickListener(listener: ((ShotlabSourceSelectItem) -> Unit)?) {
        clickListener = listener
    }

    fun setRemoveListener(listener: ((ShotlabSourceSelectItem) -> Unit)?) {
        removeListener = listener
    }

    /**
     * Replaces the whole list and redraws every row, with no diffing, so it expects the full
     * current selection each call.
     */
    fun setItems(items: List<ShotlabSourceSelectItem>) {
        super.setData(items.map { AdapterData(TYPE_SELECTED, it) })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemShotlabSourceSelectedBinding.inflate(inflater, parent, false)
        return ShotlabSelectedSourceHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A row whose data isn't a ShotlabSourceSelectItem returns before binding and keeps
        // whatever the holder showed before.
        val item = items[position].data as? ShotlabSourceSelectItem ?: return
        (holder as? ShotlabSelectedSourceHolder)?.setRemoveListener(removeListener)
        (holder as? ShotlabSelectedSourceHolder)?.setClickListener(clickListener)
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, item)
    }

    companion object {
        /**
         * onCreateViewHolder ignores viewType, so this value only tags the wrapped items.
         */
        private const val TYPE_SELECTED = 1
    }
}
