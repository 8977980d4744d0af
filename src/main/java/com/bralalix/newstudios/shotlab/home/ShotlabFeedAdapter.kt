/*
 * Shows a feed of ShotlabFeedItemBean rows, wrapping each bean in AdapterData under a single view
 * type. appendData grows the list and notifies only the inserted range, while replaceData swaps
 * the whole list and redraws everything. Binding hands the bean to the holder and routes row
 * clicks to the listener set through setOnItemClickListener.
 */
package com.bralalix.newstudios.shotlab.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ShotlabFeedItemBean
import com.bralalix.newstudios.databinding.ItemShotlabFeedBinding

class ShotlabFeedAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    companion object {
        private const val TYPE_FEED = 1
    }

    private var itemClickListener: ((ShotlabFeedItemBean) -> Unit)? = null

    fun setOnItemClickListener(listener: ((ShotlabFeedItemBean) -> Unit)?) {
        itemClickListener = listener
    }

    fun getOnItemClickListener(): ((ShotlabFeedItemBean) -> Unit)? = itemClickListener

    fun appendData(items: List<ShotlabFeedItemBean>) {
        // Copies the existing rows so new ones land after them; a null list starts empty.
        val current = this.items?.toMutableList() ?: mutableListOf()
        // For example, with 10 existing rows and 5 new items, the range inserted starts at 10 with
        // a count of 5.
        val start = current.size
        current.addAll(items.map { AdapterData(TYPE_FEED, it) })
        super.setData(current)
        notifyItemRangeInserted(start, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShotlabFeedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ShotlabFeedHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose data is not a ShotlabFeedItemBean are left unbound.
        val item = items[position].data as? ShotlabFeedItemBean ?: return
        holder.itemView.setOnClickListener {
            // The listener is read when the click happens, so a later setOnItemClickListener takes
            // effect without rebinding.
            itemClickListener?.invoke(item)
        }
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, item)
    }

    fun replaceData(items: List<ShotlabFeedItemBean>) {
        super.setData(items.map { AdapterData(TYPE_FEED, it) })
        notifyDataSetChanged()
    }
}
