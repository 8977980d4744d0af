/*
 * Binds a RankBrandBean into a brand card that shows a tag, a cover, a name and an article name. A
 * tap builds a VideoCardBean that carries only the brand's articleId and sends it to the listener
 * as a video click. Without an articleId, the tap does nothing.
 */
package com.bralalix.newstudios.rank

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.RankBrandBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.ItemRankResultYearBrandBinding
import com.ns.module.common.image.ImageLoader2
import helper.AudioPermissionHelper

@StabilityInferred(parameters = 0)
class ItemRankResultYearBrandHolder(
    val binding: ItemRankResultYearBrandBinding,
    val clickListener: RankResultAdapter.OnRankResultYearArticleItemClickListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<RankBrandBean> {

    init {
        itemView.setOnClickListener { v: View ->
            AudioPermissionHelper.onViewClick(v)
            if (bean?.articleId != null) {
                clickListener?.onVideoItemClick(
                    layoutPosition, VideoCardBean().apply {
                        // The non-null assertion relies on the articleId check just above, made on
                        // the same field; no other field of the VideoCardBean is filled.
                        id = this@ItemRankResultYearBrandHolder.bean?.articleId!!
                    }
                )
            }
        }
    }

    private var bean: RankBrandBean? = null


    override fun onBindData(position: Int, bean: RankBrandBean) {
        this.bean = bean
        // A null tag falls back to the fixed label 年度代表作.
        binding.tag.text = bean.tag ?: "年度代表作"
        // The cover is loaded through the avatar loader into the cover view.
        ImageLoader2.loadAvatar(itemView.context, bean.cover,
            binding.cover)
        binding.name.text = bean.name
        binding.articleName.text = bean.articleName
    }
}
