/*
 * Shows comment rows and remembers, by comment id, which ones are expanded. Each holder receives
 * the click callbacks, a lookup into expandedIds and toggleExpanded; toggling flips one id and
 * redraws only that row. setItems replaces the data and prunes ids whose comments are gone.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndShareUser
import com.bralalix.newstudios.databinding.ItemDndMessageBinding

class DndShareMessageAdapter(
    private val onClick: (DndShareComment) -> Unit,
    private val onMentionClick: (DndShareUser) -> Unit
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    private val expandedIds: MutableSet<String> = LinkedHashSet()

    fun setItems(items: List<AdapterData<*>>) {
        super.setData(items)
        // Entries whose data is not a DndShareComment yield no id, so they keep no expansion
        // alive.
        val ids = items.mapNotNull { (it.data as? DndShareComment)?.id }
        // Expansion survives a refresh only for comments still present: expanded {a, b} with new
        // ids [b, c] leaves {b}.
        expandedIds.retainAll(ids.toSet())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDndMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DndShareMessageViewHolder(
            binding,
            onClick,
            onMentionClick,
            expandedIds::contains,
            ::toggleExpanded
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose data is not a DndShareComment, and holders not implementing the bind
        // listener, are left unbound.
        val comment = this.items[position].data as? DndShareComment ?: return
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, comment)
    }

    private fun toggleExpanded(comment: DndShareComment) {
        if (!expandedIds.add(comment.id)) {
            expandedIds.remove(comment.id)
        }
        // The position is found by id because the comment may have moved since binding; -1 means
        // it is no longer listed, so nothing is redrawn.
        val index = this.items.indexOfFirst { (it.data as? DndShareComment)?.id == comment.id }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }
}
