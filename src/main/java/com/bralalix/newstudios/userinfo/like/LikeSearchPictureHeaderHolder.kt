/*
 * Fills the header row of the picture search list: the Long total is wrapped in bold font markup
 * colored with primary200, inserted into the sentence 共 %s 个画面, and turned into styled text by
 * Html.fromHtml.
 */
package com.bralalix.newstudios.userinfo.like

import android.text.Html
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemLikeSearchPictureHeaderBinding
import com.bralalix.newstudios.R

/**
 * 用户信息 - 我的喜欢 - 画面搜索列表头部，显示画面总数
 */
class LikeSearchPictureHeaderHolder(val binding: ItemLikeSearchPictureHeaderBinding) :
    BaseViewBindingViewHolder<ItemLikeSearchPictureHeaderBinding>(binding),
    OnHolderBindDataListener<Long> {

    override fun onBindData(position: Int, data: Long?) {
        val str =
            "<b><font color=${itemView.context.resources.getColor(R.color.primary200)}>${data}</font></b>"
        binding.text.text = Html.fromHtml(String.format("共 %s 个画面", str))
    }
}
