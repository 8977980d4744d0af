/*
 * Holds the row shown at the end of the comment list when nothing more loads; binding ignores the
 * data because the layout stays static.
 */
package com.ns.module.note.comment.holder

import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.note.databinding.NoteCommentNoMoreLayoutBinding

class NoteCommentNoMoreHolder(
    val binding: NoteCommentNoMoreLayoutBinding
) : BaseViewBindingViewHolder<NoteCommentNoMoreLayoutBinding>(binding),
    OnHolderBindDataListener<String> {

    override fun onBindData(position: Int, data: String?) {
    }
}
