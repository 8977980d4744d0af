/*
 * Shows comments in a RecyclerView, one row per comment. setComments wraps each comment and stores
 * the viewer's permissions and owner flag, and setExpanded changes a shared expanded flag; both
 * trigger a full rebind, in which each holder gets its row plus these three shared values. Row
 * actions go to the five callbacks passed to the constructor.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndShareUser
import com.bralalix.newstudios.databinding.ItemDndCommentBinding

class DndShareCommentAdapter(
    private val onReply: (DndShareComment) -> Unit,
    private val onDelete: (DndShareComment) -> Unit,
    private val onCopy: (DndShareComment) -> Unit,
    private val onMentionClick: (DndShareUser) -> Unit,
    private val onReviewTimeClick: (DndShareComment) -> Unit
) : AbstractRecyclerAdapter<AdapterData<*>>() {
    private var permissions: Set<String> = emptySet()
    private var isOwner = false
    private var expanded = false

    fun setExpanded(expanded: Boolean) {
        // Returning early on an unchanged value avoids a needless full rebind.
        if (this.expanded == expanded) return
        this.expanded = expanded
        notifyDataSetChanged()
    }

    fun setComments(
        comments: List<DndShareComment>,
        permissions: Set<String>,
        isOwner: Boolean
    ) {
        // Every row uses view type 0, so onCreateViewHolder always builds the same comment holder.
        val data = comments.map { AdapterData(0, DndShareCommentRow(it)) }
        setData(data)
        this.permissions = permissions
        this.isOwner = isOwner
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Items whose data is not a comment row are left unbound.
        val row = item.data as? DndShareCommentRow ?: return
        (holder as DndShareCommentViewHolder).bind(row, permissions, isOwner, expanded)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDndCommentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The holder passes nullable users and comments for mentions and review times; nulls are
        // dropped here instead of reaching the callbacks.
        return DndShareCommentViewHolder(
            binding,
            onReply,
            onDelete,
            onCopy,
            { user -> user?.let(onMentionClick) },
            { comment -> comment?.let(onReviewTimeClick) }
        )
    }
}
