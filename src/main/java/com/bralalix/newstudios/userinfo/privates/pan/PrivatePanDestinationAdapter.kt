/*
 * Feeds a list of private storage locations into a RecyclerView, one row per location. setItems
 * wraps each location in AdapterData with view type 0 and redraws the whole list. Each row is
 * bound by PrivatePanDestinationViewHolder, which receives the same onEnter callback, so a tapped
 * row passes its location straight back to the caller.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.databinding.ItemPrivatePanDestinationBinding

class PrivatePanDestinationAdapter(
    private val onEnter: (PrivatePanLocation) -> Unit
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    fun setItems(items: List<PrivatePanLocation>) {
        // Every row uses view type 0, so onCreateViewHolder can ignore viewType.
        super.setData(items.map { AdapterData(0, it) })
        notifyDataSetChanged()
    }

    /**
     * A row whose data is not a PrivatePanLocation is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (items[position].data as? PrivatePanLocation)?.let {
            (holder as PrivatePanDestinationViewHolder).onBindData(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PrivatePanDestinationViewHolder(
            ItemPrivatePanDestinationBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onEnter
        )
    }
}
