/*
 * Shows a recommended video card in the category screen by wrapping each VideoCardBean in a
 * VideoCardItem2 and giving it to the card layout's data binding. The item background is set once,
 * when the holder is built. Each bind rebuilds the card model using the adapter position.
 */
package com.bralalix.newstudios.main.cate

import androidx.compose.runtime.internal.StabilityInferred

import com.ns.module.card.databinding.CardMiddleLayoutBinding
import com.ns.module.card.holder.item.VideoCardItem2
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.bralalix.newstudios.R
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener

@StabilityInferred(parameters = 0)
class Discovery2CateRecommendArticleHolder(viewBinding: CardMiddleLayoutBinding, listener: OnHolderItemClickListener?) : BaseViewBindingViewHolder<CardMiddleLayoutBinding>(viewBinding), OnHolderBindDataListener<VideoCardBean?> {

    private var cardItem: VideoCardItem2? = null
    private var videoBean: VideoCardBean? = null

    init {
        binding.root.setBackgroundResource(R.drawable.item_cate_bg)
    }

    /**
     * A null bean only clears videoBean and leaves the binding as it was. executePendingBindings
     * applies the new model right away instead of waiting for the next frame.
     */
    override fun onBindData(position: Int, videoCardBean: VideoCardBean?) {
        videoBean = videoCardBean
        videoBean?.let {
            val data = CardFromData("", index = position)
            val dataBean = VideoCardResourceDataBean()
            dataBean.resource = it
            // The same position goes both into CardFromData's index and into the item's
            // layoutPosition.
            cardItem = VideoCardItem2(102, dataBean, data).apply {
                this.layoutPosition = position
            }
            binding.itemViewModel = cardItem
            binding.executePendingBindings()
        }
    }
}
