/*
 * Shows mention search results in a RecyclerView with two row layouts, chosen by each item's type
 * string. onCreateViewHolder builds an article or creator holder from the view type returned by
 * getItemViewType, and both holders get the same onEntityClick callback. onBindViewHolder passes
 * each item to its holder. appendData adds items to the end of the current list, while replaceData
 * swaps in a new list.
 */
package com.bralalix.newstudios.ai.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.bralalix.newstudios.ai.chat.mention.NSAIChatMentionItem
import com.bralalix.newstudios.databinding.ItemAiChatAtArticleBinding
import com.bralalix.newstudios.databinding.ItemAiChatAtCreatorBinding

class NSAIChatAtSearchAdapter(
    private val onEntityClick: (NSAIChatReferencedEntity) -> Unit,
) : AbstractRecyclerAdapter<NSAIChatMentionItem>() {
    fun appendData(data: List<NSAIChatMentionItem>) {
        // Copies the current items, or an empty list when there are none, and records the old size
        // as the insert start. For example, 5 existing items plus 3 new ones notifies positions 5
        // to 7, so existing rows are not rebound.
        val newList = items.orEmpty().toMutableList()
        val start = newList.size
        newList.addAll(data)
        super.setData(newList)
        notifyItemRangeInserted(start, data.size)
    }

    fun replaceData(data: List<NSAIChatMentionItem>) {
        super.setData(data)
        // A full refresh is used because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact string "article" selects the article layout. Any other type, a null type
        // or a missing position falls back to the creator layout.
        return if (items?.getOrNull(position)?.type == "article") {
            TYPE_ARTICLE
        } else {
            TYPE_CREATOR
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = items?.getOrNull(position) ?: return
        when (holder) {
            is NSAIChatAtArticleViewHolder -> holder.onBindData(position, item)
            is NSAIChatAtCreatorViewHolder -> holder.onBindData(position, item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ARTICLE) {
            val binding = ItemAiChatAtArticleBinding.inflate(inflater, parent, false)
            NSAIChatAtArticleViewHolder(binding, onEntityClick)
        } else {
            val binding = ItemAiChatAtCreatorBinding.inflate(inflater, parent, false)
            NSAIChatAtCreatorViewHolder(binding, onEntityClick)
        }
    }

    companion object {
        const val TYPE_CREATOR = 1
        const val TYPE_ARTICLE = 2
    }
}
