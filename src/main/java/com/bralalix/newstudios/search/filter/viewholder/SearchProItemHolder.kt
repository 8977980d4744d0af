/*
 * Renders one filter group as a title plus a nested four-column RecyclerView of labels fed by
 * SearchFilterAdapter. onBindData rebuilds the items list, wrapping each option as AdapterData of
 * type 104. It hands both the FilterClickHandler and this holder to the adapter, so
 * setClickHandler must run before the first bind. Label clicks come back to onFilterLabelClick. It
 * ignores a value already stored in SearchFilterStore, otherwise retitles the group, moves the
 * selection to the tapped value, resets child options to defaults and notifies the
 * FilterClickHandler.
 */
package com.bralalix.newstudios.search.filter.viewholder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.views.GridSpacingItemDecoration
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.SearchProItemLayoutBinding
import com.bralalix.newstudios.search.filter.SearchFilterStore
import com.bralalix.newstudios.search.filter.adapter.SearchFilterAdapter
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler
import com.bralalix.newstudios.search.filter.handler.LabelFilterClickHandler
import searchfilter.SearchFilterData

/**
 * 搜索过滤Item子Item
 */
class SearchProItemHolder(val binding: SearchProItemLayoutBinding) :
    BaseViewBindingViewHolder<SearchProItemLayoutBinding>(binding),
    OnHolderBindDataListener<SearchFilterData>, LabelFilterClickHandler {

    private lateinit var clickHandler: FilterClickHandler
    /**
     * A single adapter per holder is reused across binds; only its data is replaced.
     */
    private var adapter = SearchFilterAdapter()
    private val items = ArrayList<AdapterData<*>>()
    private lateinit var searchData: SearchFilterData

    init {
        val recyclerView = binding.filterItemRecycleView
        // The decoration gets the same column count, 4, as the GridLayoutManager below.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, DensityUtil2.dp2px(itemView.context, 8f), false))
        val layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.layoutManager = layoutManager

        // The cast throws if the RecyclerView has no SimpleItemAnimator. Turning off change
        // animations stops labels animating when their selected flag changes.
        val itemAnimator: SimpleItemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        itemAnimator.changeDuration = 0

        recyclerView.adapter = adapter
    }

    override fun onBindData(position: Int, s: SearchFilterData) {
        searchData = s
        binding.setTitle(s.titleText)
        // 需要vip
        binding.setNeedVip(s.needVip)
        // Reads the lateinit clickHandler, so binding before setClickHandler throws.
        adapter.setFilterClickHandler(clickHandler)
        adapter.setLabelClickHandler(this)
        // items is cleared and refilled on each bind, so a reused holder never keeps options from
        // the previously bound group.
        items.clear()
        s.filterItems?.let { filterItems ->
            // 选中的不是默认项时，只更新title
            filterItems.filter { it.selected && !it.isDefaultFlag }.map {
                // 这里单独处理title布局
                binding.setTitle(s.titleText + " - " + it.name2)
            }

            // 104 为标签子项类型
            items.addAll(filterItems.asSequence().map { AdapterData(104, it) }.toList())
        }
        // notifyDataSetChanged redraws every label rather than only the ones that changed.
        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }

    fun setClickHandler(clickHandler: FilterClickHandler) {
        this.clickHandler = clickHandler
    }

    override fun onFilterLabelClick(searchFilterItemData: SearchFilterItemData) {
        // 点击已经选择的直接返回
        if (SearchFilterStore.proSearchResult.containsKey(searchFilterItemData.type2)) {
            val filterData = SearchFilterStore.proSearchResult[searchFilterItemData.type2]
            if (filterData != null && filterData.value2 == searchFilterItemData.value2) {
                return
            }
        }
        if (!searchFilterItemData.isDefaultFlag) {
            binding.setTitle(searchData.titleText + " - " + searchFilterItemData.name2)
            // 将其他的不是默认项的对应的父item的子item全部置位默认
            items.forEach {
                // Only entries of type 104 are cast, which matches every entry onBindData adds.
                if (it.type == 104) {
                    val item = it.data as SearchFilterItemData
                    item.selected = item.value2 == searchFilterItemData.value2
                    item.child2?.filterItems?.forEach { child ->
                        child.selected = child.isDefaultFlag
                    }
                }
            }
        } else {
            binding.setTitle(searchData.titleText)
            // 将其他的不是默认项的对应的父item的子item全部置位默认
            items.forEach {
                if (it.type == 104) {
                    val item = it.data as SearchFilterItemData
                    item.selected = item.value2 == searchFilterItemData.value2
                    item.child2?.filterItems?.forEach { child ->
                        child.selected = child.isDefaultFlag
                    }
                }
            }
        }
        // Called after the flags on items change, so the handler sees the new selection already
        // applied.
        clickHandler.onProSearchSelectedClick(searchFilterItemData)
    }
}
