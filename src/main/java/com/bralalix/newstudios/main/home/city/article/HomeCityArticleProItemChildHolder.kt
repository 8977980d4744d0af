/*
 * View holder for one filter group, laid out as a four-column GridLayout of label views built by
 * hand on each bind. onBindData collapses the row when the group has no items. Otherwise it pads
 * the last row with placeholder cells, puts the selected item into the title and inflates one
 * label binding per item. A label click reaches onFilterLabelClick through onItemClick. There it
 * updates selection in the bound HomeCityArticleFilterData and forwards the item to the
 * HomeCityArticleFilterClickHandler, which setClickHandler must have supplied beforehand.
 */
package com.bralalix.newstudios.main.home.city.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.HomeCityArticleProItemChildLayoutBinding
import com.bralalix.newstudios.databinding.ItemHomeCityArticleProChildLabelBinding

class HomeCityArticleProItemChildHolder(
    private val binding: HomeCityArticleProItemChildLayoutBinding
) : BaseViewBindingViewHolder<HomeCityArticleProItemChildLayoutBinding>(binding), OnHolderBindDataListener<HomeCityArticleFilterData>,
    HomeCityArticleLabelFilterClickHandler {

    private lateinit var searchData: HomeCityArticleFilterData
    /**
     * Gutter and cell height in pixels. The gutter is split between horizontal margins and also
     * used as the top margin of every row after the first.
     */
    private val spacing = DensityUtil2.dp2px(itemView.context, 8f)
    private val columnCount = 4
    private val itemHeight = DensityUtil2.dp2px(itemView.context, 32f)

    init {
        // Hard-coded to match columnCount, since the row and column specs below assume four
        // columns.
        binding.childGridLayout.columnCount = 4
    }

    fun getBinding(): HomeCityArticleProItemChildLayoutBinding {
        return binding
    }

    override fun onBindData(position: Int, item: HomeCityArticleFilterData) {
        binding.root.layoutParams.apply {
            // An empty group is hidden and also given height 0, so it leaves no gap in the parent
            // list.
            if (item.filterList.isNullOrEmpty()) {
                binding.root.visibility = View.GONE
                height = 0
                binding.root.layoutParams = this
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams = this
                binding.root.visibility = View.VISIBLE
            }
        }
        this.searchData = item
        binding.title = item.headerTitle
        binding.needVip = item.requiresVip()
        binding.childGridLayout.removeAllViews()
        // The cast makes the placeholders go into the bound item's own list, so they stay there
        // across later binds. For example, 5 items get 3 placeholders to make 8; a rebind then
        // finds 8 % 4 == 0 and adds none.
        val list = item.filterList as MutableList<HomeCityArticleFilterItemData>?
        if (!list.isNullOrEmpty()) {
            // Fill the last row with placeholders so every row has the full column count
            if (list.size % columnCount > 0) {
                repeat(columnCount - list.size % columnCount) {
                    list.add(HomeCityArticleFilterItemData("empty", "空占位", "empty", null, false))
                }
            }
        }
        // When several items are selected and non-default, the title ends up naming the last one.
        item.filterList?.filter {
            it.isSelected && !it.isDefaultState
        }?.map {
            binding.title = "${item.headerTitle} - ${it.displayName}"
        }
        binding.childGridLayout.removeAllViews()
        item.filterList?.forEachIndexed { index, it ->
            val row = index / columnCount
            val column = index % columnCount
            val layoutParams = GridLayout.LayoutParams().apply {
                width = 0
                height = itemHeight
                rowSpec = GridLayout.spec(row, 1f)
                columnSpec = GridLayout.spec(column, 1f)
                // Each cell gets left + right = spacing * 3 / 4, so all cells keep equal width.
                // With spacing 8 the left/right margins are 0/6, 2/4, 4/2 and 6/0 across the four
                // columns.
                leftMargin = spacing * column / columnCount
                rightMargin = spacing - spacing * (column + 1) / columnCount
                if (index >= columnCount) {
                    topMargin = spacing
                }
            }
            // A blank TextView fills a placeholder cell, so the grid keeps its shape without
            // showing a label.
            if ("empty" == it.typeKey) {
                binding.childGridLayout.addView(TextView(binding.childGridLayout.context), layoutParams)
            } else {
                val layout = ItemHomeCityArticleProChildLabelBinding.inflate(
                    LayoutInflater.from(binding.childGridLayout.context),
                    binding.childGridLayout,
                    false
                )
                layout.filterItem = it
                // The label binding gets this holder as well as the item, so its layout can reach
                // onItemClick.
                layout.holder = this
                binding.childGridLayout.addView(layout.root, layoutParams)
            }
        }
    }

    fun onItemClick(v: View, item: HomeCityArticleFilterItemData) {
        this.onFilterLabelClick(item)
    }

    /**
     * lateinit, so a label click before setClickHandler throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickHandler: HomeCityArticleFilterClickHandler

    fun setClickHandler(c: HomeCityArticleFilterClickHandler) {
        this.clickHandler = c
    }

    override fun onFilterLabelClick(searchFilterItemData: HomeCityArticleFilterItemData) {
        // A click on the value already stored in proSearchResult for that typeKey returns early,
        // with no title change and no callback.
        if (HomeCityArticleFilterState.proSearchResult
                .containsKey(searchFilterItemData.typeKey)
        ) {
            val data = HomeCityArticleFilterState.proSearchResult[searchFilterItemData.typeKey]
            if (data != null && data.valueText == searchFilterItemData.valueText) {
                return
            }
        }
        if (searchFilterItemData.isDefaultState) {
            binding.title = searchData.headerTitle
        } else {
            binding.title = "${searchData.headerTitle} - ${searchFilterItemData.displayName}"
        }
        // Single choice by valueText: only matching items stay selected, and every nested child
        // list goes back to its default entries.
        searchData.filterList?.forEach {
            it.isSelected = it.valueText == searchFilterItemData.valueText
            it.childData?.filterList?.forEach { it2 ->
                it2.isSelected = it2.isDefaultState
            }
        }
        clickHandler.onProSearchSelectedClick(searchFilterItemData)
    }
}
