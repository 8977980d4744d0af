/*
 * Shows a list of space members in a RecyclerView. setMembers wraps each member in an AdapterData
 * of type 0 and redraws the whole list. Each row is built by onCreateViewHolder and filled by
 * onBindViewHolder. All three callbacks pass unchanged to every row, and canShowActions stays a
 * function, so each bind reads its current value.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareSpaceMember
import com.bralalix.newstudios.databinding.ItemDndSpaceMemberFullBinding

class DndShareSpaceMemberFullAdapter(
    private val canShowActions: () -> Boolean,
    private val onMore: (View, DndShareSpaceMember) -> Unit,
    private val onProfile: (DndShareSpaceMember) -> Unit
) : AbstractRecyclerAdapter<AdapterData<*>>() {
    fun setMembers(members: List<DndShareSpaceMember>) {
        setData(members.map { AdapterData(0, it) })
        // Forces every visible row to rebind.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val data = items[position].data
        // Data that is not a DndShareSpaceMember leaves the row unbound, still showing whatever it
        // showed before.
        val member = data as? DndShareSpaceMember ?: return
        (holder as DndShareSpaceMemberFullViewHolder).onBindData(position, member)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val binding = ItemDndSpaceMemberFullBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every viewType gets the same member row.
        return DndShareSpaceMemberFullViewHolder(binding, canShowActions, onMore, onProfile)
    }
}
