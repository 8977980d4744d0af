/*
 * Binds one promote card. onBindData fills in the title and a big-card cover image. The single
 * root click listener, set once in init, passes whichever bean was bound last to clickHandler, so
 * the handler can be assigned after construction.
 */
package com.bralalix.newstudios.main.me

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.MePromoteBean
import com.ns.module.common.databinding.MeMorePromoteLayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil

class MePromoteViewHolder(
    val binding: MeMorePromoteLayoutBinding
) : BaseViewBindingViewHolder<MeMorePromoteLayoutBinding>(binding),
    OnHolderBindDataListener<MePromoteBean> {

    var clickHandler: MeClickHandler? = null

    private var promoteBean: MePromoteBean? = null

    init {
        binding.root.setOnClickListener {
            clickHandler?.onPromoteClick(promoteBean)
        }
    }

    override fun onBindData(position: Int, bean: MePromoteBean?) {
        // The bean is stored before the null check, so clicking a row bound with null reports null
        // rather than an earlier bean.
        promoteBean = bean
        bean ?: return
        binding.title.text = bean.title
        val imgUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(bean.cover)
        ImageLoader2.loadCoverContext(binding.cover.context, imgUrl, binding.cover)
    }
}
