/*
 * Shows point logs in a RecyclerView with a single view type. It keeps its own log list, rewraps
 * the whole list into the base adapter's items on every set or append, then refreshes everything.
 * Binding reads the log back out of each wrapped item and marks position zero as the first card.
 */
package com.bralalix.newstudios.shotlab.point

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.databinding.ItemShotlabPointLogBinding

class ShotlabPointLogsAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    private val logs = mutableListOf<ShotlabPointLogItem>()

    fun setLogs(data: MutableList<ShotlabPointLogItem>) {
        logs.clear()
        logs.addAll(data)
        publishItems()
        notifyDataSetChanged()
    }

    fun appendLogs(data: MutableList<ShotlabPointLogItem>) {
        // Earlier pages are kept, and the full list is rewrapped rather than only the new logs.
        logs.addAll(data)
        publishItems()
        notifyDataSetChanged()
    }

    /**
     * Checks the adapter's own log list, not the base adapter's items.
     */
    fun isLogEmpty(): Boolean = logs.isEmpty()

    override fun getItemViewType(position: Int): Int = TYPE_LOG

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShotlabPointLogHolder(
            ItemShotlabPointLogBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items whose data is not a ShotlabPointLogItem, or holders of another type, are left
        // unbound.
        val data = items[position].data as? ShotlabPointLogItem ?: return
        (holder as? ShotlabPointLogHolder)?.bind(data, position == 0)
    }

    // Wraps every log as an adapter item and hands the whole list to the base adapter.
    private fun publishItems() {
        setData(logs.map { item -> AdapterData(TYPE_LOG, item) })
    }

    companion object {
        private const val TYPE_LOG = 1
    }
}
