/*
 * Shows the total comment count in the header row of a note's comment list, and hides the label
 * whenever no count is bound.
 */
package com.ns.module.note.detail.v2

import androidx.core.view.isVisible
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.User
import com.ns.module.common.http.MagicSession
import com.ns.module.note.databinding.Note2CommentTopLayoutBinding

/**
 * 评论区顶部条目：总评论数。
 */
class Note2CommentTopHolder(
    val binding: Note2CommentTopLayoutBinding,
) : BaseViewBindingViewHolder<Note2CommentTopLayoutBinding>(binding), OnHolderBindDataListener<Long> {

    private var commentCount: Long? = null
    private var user: User? = null

    /**
     * Each bind replaces the stored count; for example, 12 shows "共 12 条评论".
     */
    override fun onBindData(position: Int, noteDetailBean: Long?) {
        commentCount = noteDetailBean
        user = MagicSession.getInstance().getUser()
        updateCommentCount()
    }

    private fun updateCommentCount() {
        val holder = this
        holder.binding.commentTotalText.let { textView ->
            holder.commentCount?.let {
                textView.isVisible = true
                textView.text = "共 ${holder.commentCount} 条评论"
            } ?: run {
                textView.isVisible = false
            }
        }
    }
}
