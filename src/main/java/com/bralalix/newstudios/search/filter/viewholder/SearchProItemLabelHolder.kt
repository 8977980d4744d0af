/*
 * Binds one second-level label of the PRO video filter to its layout and forwards taps to a
 * LabelFilterClickHandler. The layout can call back into onItemClick because onBindData hands it
 * this holder along with the item.
 */
package com.bralalix.newstudios.search.filter.viewholder

import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemSearchProLabelBinding
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.LabelFilterClickHandler

/**
 * PRO视频筛选二级
 */
class SearchProItemLabelHolder(val binding: ItemSearchProLabelBinding) :
    BaseViewBindingViewHolder<ItemSearchProLabelBinding>(binding),
    OnHolderBindDataListener<SearchFilterItemData> {

    /**
     * Must be set through setLabelClickHandler before the first tap, or onItemClick throws on the
     * uninitialized lateinit.
     */
    private lateinit var labelClickHandler: LabelFilterClickHandler
    override fun onBindData(index: Int, data: SearchFilterItemData?) {
        binding.data = data
        binding.holder = this
    }

    fun onItemClick(view: View, itemData: SearchFilterItemData) {
        labelClickHandler.onFilterLabelClick(itemData)
    }

    fun setLabelClickHandler(clickHandler: LabelFilterClickHandler) {
        labelClickHandler = clickHandler
    }
}
