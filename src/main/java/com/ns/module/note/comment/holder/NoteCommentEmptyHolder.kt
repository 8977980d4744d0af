/*
 * Holds the layout shown when a note has no comments; binding does nothing because the layout
 * never changes with the data.
 */
package com.ns.module.note.comment.holder

import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.note.databinding.NoteCommentEmptyLayoutBinding

class NoteCommentEmptyHolder(
    val binding: NoteCommentEmptyLayoutBinding
) : BaseViewBindingViewHolder<NoteCommentEmptyLayoutBinding>(binding),
    OnHolderBindDataListener<String> {

    override fun onBindData(position: Int, data: String?) {
    }
}
