/*
 * Adapter for a space's member list. setMembers wraps each member in AdapterData with view type 0
 * and reloads the whole list. Every row is a DndShareMemberViewHolder that receives the three
 * callbacks given to this adapter.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareSpaceMember
import com.bralalix.newstudios.databinding.ItemDndSpaceMemberBinding

class DndShareMemberAdapter(
    private val canShowActions: (DndShareSpaceMember) -> Boolean,
    private val onMore: (View, DndShareSpaceMember) -> Unit,
    private val isReadOnly: () -> Boolean,
) : AbstractRecyclerAdapter<AdapterData<*>>() {
    fun setMembers(members: List<DndShareSpaceMember>) {
        // The data is replaced wholesale, and notifyDataSetChanged then rebinds every row with no
        // diffing.
        super.setData(members.map { member ->
            AdapterData(0, member)
        })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items whose data is not a DndShareSpaceMember are skipped, which leaves the holder
        // showing its previous content.
        val member = items[position].data as? DndShareSpaceMember ?: return
        (holder as? OnHolderBindDataListener<DndShareSpaceMember>)?.onBindData(position, member)
    }

    /**
     * viewType is ignored, so one holder kind serves all rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DndShareMemberViewHolder(
            binding = ItemDndSpaceMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            canShowActions = canShowActions,
            onMore = onMore,
            isReadOnly = isReadOnly,
        )
    }
}
