/*
 * Shows one AI-comment user row with its avatar, name and a selected marker, and reports clicks to
 * the listener with the row's position and the bean bound most recently.
 */
package com.ns.module.common.rich.select

import androidx.core.view.isVisible
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.AiCommentSelectBean
import com.ns.module.common.databinding.ItemSelectAiCommentUserBinding
import com.ns.module.common.image.ImageModels

class AtCommentSelectAiHolder(
    val binding: ItemSelectAiCommentUserBinding,
    val listener: IAtSelectCreatorListener.onSelectAiCommentListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<AiCommentSelectBean> {

    private var bean: AiCommentSelectBean? = null

    init {
        itemView.setOnClickListener {
            // The bean is read when the click happens, so it is the latest bound one; it is null
            // if the row was never bound or was bound with null.
            listener?.onSelectAi(layoutPosition, bean)
        }
    }

    override fun onBindData(position: Int, bean: AiCommentSelectBean?) {
        this.bean = bean
        // A null bean or user returns before any view is set, so the row keeps whatever it showed
        // from its last bind.
        val user = bean?.user ?: return
        ImageModels.loadAvatar(itemView.context, user.avatar, binding.avatar)
        binding.name.text = user.username
        // Null counts as not selected, and the marker is then set to gone.
        binding.selected.isVisible = bean.selected == true
    }
}
