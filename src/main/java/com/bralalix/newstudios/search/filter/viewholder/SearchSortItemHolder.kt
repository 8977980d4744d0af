/*
 * Binds one sort option of the PRO video filter and routes a tap to
 * FilterClickHandler.onSortFilterSelectClick. onBindData gives the layout both the item and this
 * holder, so its click binding can reach onItemClick.
 */
package com.bralalix.newstudios.search.filter.viewholder

import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.SearchSortLayoutBinding
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler

/**
 * PRO视频筛选类型筛选
 */
class SearchSortItemHolder(val binding: SearchSortLayoutBinding) :
    BaseViewBindingViewHolder<SearchSortLayoutBinding>(binding),
    OnHolderBindDataListener<SearchFilterItemData> {
    /**
     * Assign through setClickHandler before any tap, because an unset lateinit makes onItemClick
     * throw.
     */
    private lateinit var clickHandler: FilterClickHandler

    override fun onBindData(index: Int, data: SearchFilterItemData?) {
        binding.filterItemData = data
        binding.sortItemHolder = this
    }

    fun onItemClick(view: View, itemData: SearchFilterItemData) {
        clickHandler.onSortFilterSelectClick(itemData)
    }

    fun setClickHandler(handler: FilterClickHandler) {
        clickHandler = handler
    }
}
