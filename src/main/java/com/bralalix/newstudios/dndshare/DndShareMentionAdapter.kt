/*
 * Keeps a mention list whose first row is always a synthetic "all" entry followed by the supplied
 * users, and tracks which rows are chosen in a set of ids. setUsers rebuilds the list and clears
 * the choice. Each created holder gets toggle as its click callback; toggle edits the set and
 * redraws every row. getSelectedMentions reads the choice back.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.bean.DndShareMention
import com.bralalix.newstudios.databinding.ItemDndMentionBinding

class DndShareMentionAdapter : RecyclerView.Adapter<DndShareMentionViewHolder>() {

    private val items = mutableListOf<DndShareMention>()
    private val selectedIds = linkedSetOf<String>()

    fun setUsers(users: List<DndShareMention>) {
        items.clear()
        items += DndShareMention(id = ALL_ID, nickname = ALL_NICKNAME)
        // Incoming users carrying the reserved id are dropped so the synthetic entry stays the
        // only "all" row.
        items += users.filterNot { it.id == ALL_ID }
        // Ids from the previous list are cleared so a stale choice cannot survive a refresh.
        selectedIds.clear()
        notifyDataSetChanged()
    }

    fun getSelectedMentions(): List<DndShareMention> {
        // Result follows list order, not click order: clicking user B then user A returns A first
        // if A is listed first.
        return items.filter { it.id in selectedIds }
    }

    private fun toggle(item: DndShareMention) {
        // Selecting "all" and selecting individual users exclude each other
        if (item.id == ALL_ID) {
            // Clicking "all" while it is chosen empties the set; otherwise "all" becomes the only
            // choice.
            val allSelected = ALL_ID in selectedIds
            selectedIds.clear()
            if (!allSelected) {
                selectedIds += item.id
            }
        } else {
            selectedIds.remove(ALL_ID)
            // add returns false when the id is already present, so a second click on the same user
            // deselects it.
            if (!selectedIds.add(item.id)) {
                selectedIds.remove(item.id)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DndShareMentionViewHolder {
        val binding = ItemDndMentionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DndShareMentionViewHolder(binding, ::toggle)
    }

    override fun onBindViewHolder(holder: DndShareMentionViewHolder, position: Int) {
        holder.bind(items[position], selectedIds.contains(items[position].id))
    }

    override fun getItemCount(): Int = items.size

    companion object {
        const val ALL_ID = "all"
        const val ALL_NICKNAME = "全部空间人员"
    }
}
