/*
 * View holder for one filter label. It exposes the item and itself to the layout binding, and
 * hands clicks to a HomeCityArticleLabelFilterClickHandler that setLabelClickHandler must set
 * first.
 */
package com.bralalix.newstudios.main.home.city.article

import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemHomeCityArticleProLabelBinding

class HomeCityArticleProItemLabelHolder(
    private val binding: ItemHomeCityArticleProLabelBinding
) : BaseViewBindingViewHolder<ItemHomeCityArticleProLabelBinding>(binding),
    OnHolderBindDataListener<HomeCityArticleFilterItemData> {

    fun getBinding(): ItemHomeCityArticleProLabelBinding {
        return binding
    }

    /**
     * The binding gets this holder too, so the layout can reach onItemClick.
     */
    override fun onBindData(i: Int, data: HomeCityArticleFilterItemData?) {
        binding.filterItem = data
        binding.holder = this
    }

    fun onItemClick(v: View, item: HomeCityArticleFilterItemData) {
        labelClickHandler.onFilterLabelClick(item)
    }

    /**
     * lateinit, so a click before setLabelClickHandler throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var labelClickHandler: HomeCityArticleLabelFilterClickHandler

    fun setLabelClickHandler(clickHandler: HomeCityArticleLabelFilterClickHandler) {
        this.labelClickHandler = clickHandler
    }
}
