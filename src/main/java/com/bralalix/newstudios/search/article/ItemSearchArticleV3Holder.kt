/*
 * Binds one search-result card to a RecyclerView row: each onBindData call wraps the card bean in
 * a resource bean and builds a VideoCardItem2 that carries the row position. It then hands that
 * item to the data-binding layout.
 */
package com.bralalix.newstudios.search.article

import com.ns.module.card.databinding.ItemSearchArticle3Binding
import com.ns.module.card.holder.item.VideoCardItem2
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener

class ItemSearchArticleV3Holder(
    viewBinding: ItemSearchArticle3Binding,
    listener: OnHolderItemClickListener?
) : BaseViewBindingViewHolder<ItemSearchArticle3Binding>(viewBinding),
    OnHolderBindDataListener<VideoCardBean> {

    private var videoCard: VideoCardBean? = null
    private var cardItem: VideoCardItem2? = null

    /**
     * A null card only clears the stored bean, and the binding keeps whatever item it showed
     * before.
     */
    override fun onBindData(position: Int, videoCard: VideoCardBean?) {
        this.videoCard = videoCard
        videoCard?.let {
            val cardFromData = CardFromData("搜索列表", "", position)
            val vcrd = VideoCardResourceDataBean()
            vcrd.setResource(videoCard)
            // 102: search article card type
            val item2 = VideoCardItem2(
                102, vcrd, cardFromData, false
            )
            item2.layoutPosition = position
            cardItem = item2
            binding?.item = item2
            // Forces the layout to apply the new item now rather than on the next frame, so a
            // recycled row does not briefly show the previous card.
            binding?.executePendingBindings()
        }
    }
}
