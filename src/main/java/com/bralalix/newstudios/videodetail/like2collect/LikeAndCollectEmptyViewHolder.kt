/*
 * Shows the empty-state row, whose share view forwards taps to the adapter's listener as
 * onEmptyClick; with no listener the tap does nothing.
 */
package com.bralalix.newstudios.videodetail.like2collect

import android.annotation.SuppressLint
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.ns.module.common.databinding.ItemLikeAndCollectEmptyBinding

@SuppressLint("ClickableViewAccessibility")
class LikeAndCollectEmptyViewHolder(
    val binding: ItemLikeAndCollectEmptyBinding,
    val clickListener: LikeAndCollectAdapter.OnAddFansItemClickListener?
) : BaseViewBindingViewHolder<ItemLikeAndCollectEmptyBinding>(binding) {

    init {
        binding.emptyGuideShare.setOnClickListener {
            clickListener?.onEmptyClick()
        }
    }
}
