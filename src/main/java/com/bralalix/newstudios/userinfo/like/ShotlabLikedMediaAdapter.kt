/*
 * Shows liked shotlab feed items, each in a ShotlabLikedMediaHolder. setItems wraps each bean in
 * AdapterData with one fixed view type and redraws everything, and binding hands each bean to its
 * holder and wires the row click to clickListener.
 */
package com.bralalix.newstudios.userinfo.like

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.databinding.ItemShotlabLikedMediaBinding
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ShotlabFeedItemBean

class ShotlabLikedMediaAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * Looked up when a row is clicked, not when it is bound, so replacing it takes effect for rows
     * already on screen.
     */
    var clickListener: ((ShotlabFeedItemBean) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Entries whose data is not a ShotlabFeedItemBean are left unbound and get no click
        // handler.
        val bean = items[position].data as? ShotlabFeedItemBean
        bean?.let { item ->
            holder.itemView.setOnClickListener {
                clickListener?.invoke(item)
            }
            (holder as? OnHolderBindDataListener<ShotlabFeedItemBean>)?.onBindData(
                position,
                item
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets the same holder, matching the single TYPE_FEED that setItems uses.
        return ShotlabLikedMediaHolder(ItemShotlabLikedMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setItems(items: List<ShotlabFeedItemBean>) {
        // Replaces the whole list, and notifyDataSetChanged then rebinds every visible row because
        // no diff is computed.
        super.setData(items.map { AdapterData(TYPE_FEED, it) })
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_FEED = 1
    }
}
