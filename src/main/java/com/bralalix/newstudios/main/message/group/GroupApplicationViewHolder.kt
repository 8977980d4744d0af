/*
 * Shows one group join application as a row and sends accept or refuse taps back through the
 * supplied callback. The click listeners are set once in init and read the application stored by
 * onBindData, so a tap acts on whichever item was bound last.
 */
package com.bralalix.newstudios.main.message.group

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageLoader2
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.bralalix.newstudios.databinding.ItemGroupApplicationBinding

class GroupApplicationViewHolder(
    private val binding: ItemGroupApplicationBinding,
    private val action: (V2TIMGroupApplication, Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<V2TIMGroupApplication> {

    /**
     * Null until the first bind, so taps before then do nothing.
     */
    private var application: V2TIMGroupApplication? = null

    init {
        binding.accept.setOnClickListener {
            application?.let { action(it, true) }
        }
        binding.refuse.setOnClickListener {
            application?.let { action(it, false) }
        }
    }

    override fun onBindData(position: Int, data: V2TIMGroupApplication) {
        application = data
        // Falls back to the sender's ID when the nickname is null or blank.
        binding.name.text = data.fromUserNickName?.takeIf { it.isNotBlank() } ?: data.fromUser
        // Accept/reject buttons only for applications that have not been handled yet
        val pending = data.handleStatus == 0
        binding.accept.isVisible = pending
        binding.refuse.isVisible = pending
        binding.status.isVisible = !pending
        binding.message.text = sourceText2(data.applicationType, data.requestMsg)
        // Only visible for handled items; any handleResult other than 1 shows as refused.
        binding.status.text = if (data.handleResult == 1) "已同意" else "已拒绝"
        ImageLoader2.loadAvatar(binding.root.context, data.fromUserFaceUrl, binding.avatar)
    }
}
