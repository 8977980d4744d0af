/*
 * Shows DndShareSpace entries in a RecyclerView, building every row as a DndShareSpaceViewHolder
 * that carries the click and more callbacks and the more-button flag. setItems replaces the whole
 * data set and redraws every row.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareSpace
import com.bralalix.newstudios.databinding.ItemDndSpaceBinding

class DndShareSpaceAdapter(
    private val onClick: (DndShareSpace) -> Unit,
    private val onMore: (DndShareSpace) -> Unit,
    private val showMoreButton: Boolean = true
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    fun setItems(items: List<AdapterData<*>>) {
        setData(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position].data
        // Only DndShareSpace payloads are bound, and only to holders implementing
        // OnHolderBindDataListener; any other data leaves the row unbound.
        when (data) {
            is DndShareSpace -> {
                if (holder is OnHolderBindDataListener<*>) {
                    (holder as OnHolderBindDataListener<Any?>).onBindData(position, data)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every viewType inflates the same item layout.
        val binding = ItemDndSpaceBinding.inflate(inflater, parent, false)
        return DndShareSpaceViewHolder(
            binding,
            onClick = onClick,
            onMore = onMore,
            showMoreAction = showMoreButton
        )
    }
}
