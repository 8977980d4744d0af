/*
 * Binds a non-blurred private-visitor row: it loads the avatar and username and picks the about
 * text from the model's selected filter. The "more" button passes the stored model to
 * onPrivateDetailClick with false, where the blurred variant passes true.
 */
package com.bralalix.newstudios.userinfo.visit

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VisitPrivateUserBean
import com.ns.module.common.image.ImageLoader2
import com.bralalix.newstudios.databinding.ItemVisitorRecordPrivateLayoutBinding

internal class ItemVisitorRecordPrivateHolder(
    internal val binding: ItemVisitorRecordPrivateLayoutBinding,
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
        listener?.onPrivateDetailClick(user, false)
    }

    override fun onBindData(
        position: Int,
        model: VisitPrivateUserBean?,
    ) {
        // Returns before anything changes, so the previously bound model stays in place for
        // clicks.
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
        // Only the exact value "all" picks about. Any other filter, null included, shows
        // about_yesterday.
        binding.about.text = if (model.selectedFilter == "all")
            model.about else model.about_yesterday
    }
}
