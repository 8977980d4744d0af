/*
 * Binds a blurred row for a private visitor: it loads the model's avatar and username and stores
 * the model for the "more" button. Only the "more" button has a click listener, and it passes the
 * stored model to onPrivateDetailClick with true.
 */
package com.bralalix.newstudios.userinfo.visit

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VisitPrivateUserBean
import com.ns.module.common.image.ImageLoader2
import com.bralalix.newstudios.databinding.ItemVisitorRecordPrivateBlurLayoutBinding

internal class ItemVisitorRecordPrivateBlurHolder(
    internal val binding: ItemVisitorRecordPrivateBlurLayoutBinding,
    internal val listener: VisitorRecordsAdapter.OnVisitorRecordItemClickListener?,
) : BaseViewHolder(binding.root),
    OnHolderBindDataListener<VisitPrivateUserBean> {
    private var privateUser: VisitPrivateUserBean? = null

    init {
        binding.more.setOnClickListener {
            doDetailClick()
        }
    }

    private fun doDetailClick() {
        val user = privateUser ?: return
        listener?.onPrivateDetailClick(user, true)
    }

    override fun onBindData(
        position: Int,
        model: VisitPrivateUserBean?,
    ) {
        // A null model leaves both the views and the stored model as they were.
        if (model == null) {
            return
        }
        privateUser = model
        ImageLoader2.loadAvatar(
            itemView.context,
            model.avatar,
            binding.avatarView,
        )
        binding.nickname.text = model.username
        // Always the same fixed text, whatever the model's own about fields hold.
        binding.about.text = "位创作人已开启隐身访问主页功能"
    }
}
