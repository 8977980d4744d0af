/*
 * Draws one mention row, swapping avatar views and label for the "all" entry and showing a radio
 * icon for the selection state.
 */
package com.bralalix.newstudios.dndshare

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.bean.DndShareMention
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndMentionBinding

class DndShareMentionViewHolder(
    private val binding: ItemDndMentionBinding,
    private val onClick: (DndShareMention) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DndShareMention, selected: Boolean) {
        // This literal matches DndShareMentionAdapter.ALL_ID; if they differ, the "all" row
        // renders as an ordinary user.
        val isAll = item.id == "all"
        binding.mentionAllAvatar.isVisible = isAll
        binding.mentionAvatar.isVisible = !isAll
        binding.mentionName.text = if (isAll) "所有人" else item.nickname
        binding.mentionSelected.setImageResource(
            if (selected) R.drawable.dnd_radio_checked else R.drawable.dnd_radio_empty
        )
        if (!isAll) {
            DndShareUi.loadImage(binding.mentionAvatar, item.headerImg)
        }
        binding.root.isSelected = selected
        // The listener is reset on each bind so a recycled row reports the item it now shows.
        binding.root.setOnClickListener { onClick(item) }
    }
}
