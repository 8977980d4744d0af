/*
 * Renders one filter group as a titled four-column grid of labels and handles taps on them.
 * onBindData sizes the row, pads the item list to whole rows, and places each cell with split
 * margins. A tap goes through onFilterLabelClick, which updates the title and selection flags and
 * then passes the item to the click handler. The holder must be bound and setClickHandler called
 * before any tap, since searchData and clickHandler are lateinit.
 */
package com.bralalix.newstudios.search.picture.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemSearchPictureProChildLabelBinding
import com.bralalix.newstudios.databinding.SearchPictureProItemChildLayoutBinding

class SearchPictureProItemChildHolder :
    BaseViewBindingViewHolder<SearchPictureProItemChildLayoutBinding>, OnHolderBindDataListener<SearchPictureFilterData>, SearchPictureLabelFilterClickHandler {

    val binding: SearchPictureProItemChildLayoutBinding
    private lateinit var clickHandler: SearchPictureFilterClickHandler
    private lateinit var searchData: SearchPictureFilterData
    /**
     * Fixed at four. The grid column count, the padding rule and the margin math all depend on it.
     */
    private val columnCount = 4
    /**
     * Pixel sizes are converted from dp once per holder.
     */
    private val spacing = DensityUtil2.dpToPx(itemView.context, 8f)
    private val itemHeight = DensityUtil2.dpToPx(itemView.context, 32f)

    constructor(binding: SearchPictureProItemChildLayoutBinding) : super(binding) {
        this.binding = binding
        binding.childGridLayout.columnCount = columnCount
    }

    override fun onBindData(position: Int, searchPictureFilterData: SearchPictureFilterData) {
        val layoutParams = binding.root.layoutParams
        val filterItems = searchPictureFilterData.filterItems
        // An empty or null group collapses to GONE with zero height so it leaves no gap. A
        // non-empty group restores WRAP_CONTENT, because a recycled holder may arrive collapsed.
        if (!filterItems.isNullOrEmpty()) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = layoutParams
            binding.root.visibility = View.VISIBLE
        } else {
            binding.root.visibility = View.GONE
            layoutParams.height = 0
            binding.root.layoutParams = layoutParams
        }

        searchData = searchPictureFilterData
        binding.title = searchPictureFilterData.title
        binding.needVip = searchPictureFilterData.needVip

        binding.childGridLayout.removeAllViews()

        // 补齐最后一行的空占位，保证网格列数一致
        val data = searchPictureFilterData.filterItems
        if (data != null && data.isNotEmpty()) {
            // Pads the group's own list, so the placeholders stay in the data. For example, 7
            // items give 7 % 4 = 3 and one placeholder, making 8; a later rebind adds none, since
            // 8 % 4 = 0.
            val moreNum = data.size % columnCount
            if (moreNum > 0) {
                val endNum = columnCount - (data.size % columnCount)
                for (i in 0 until endNum) {
                    data.add(SearchPictureFilterItemData("empty", "空占位", "empty", null, false))
                }
            }
        }

        // Each selected non-default item rewrites the title with its name. If several are
        // selected, the last one wins.
        val selectedItems = searchPictureFilterData.filterItems?.filter {
            it.isSelected && !it.isDefaultValue
        }
        selectedItems?.forEach { item ->
            binding.title = "${searchPictureFilterData.title} - ${item.nameValue}"
        }
        if (searchPictureFilterData.filterItems != null) {
            binding.childGridLayout.removeAllViews()
        }

        searchPictureFilterData.filterItems?.forEachIndexed { index, itemData ->
            val row = index / columnCount
            val col = index % columnCount
            // Width 0 with weight 1 makes the four columns share the width equally. The left
            // margin is spacing*col/4 and the right margin is spacing-spacing*(col+1)/4. With
            // spacing 24 px the columns get 0/18, 6/12, 12/6 and 18/0, so every cell gives up 18
            // px and each gap between neighbours totals 24.
            val params = GridLayout.LayoutParams().apply {
                width = 0
                height = itemHeight
                rowSpec = GridLayout.spec(row, 1f)
                columnSpec = GridLayout.spec(col, 1f)
                if (col == 0) {
                    leftMargin = 0
                } else {
                    leftMargin = spacing * col / columnCount
                }
                rightMargin = if (col == columnCount - 1) {
                    0
                } else {
                    spacing - (spacing * (col + 1)) / columnCount
                }
                // Every row after the first gets the spacing above it.
                if (index >= columnCount) {
                    topMargin = spacing
                }
            }

            // Placeholders become blank TextViews that only fill their grid cell.
            if ("empty" == itemData.typeValue) {
                val empty = TextView(binding.childGridLayout.context)
                binding.childGridLayout.addView(empty, params)
            } else {
                val bind = ItemSearchPictureProChildLabelBinding.inflate(
                    LayoutInflater.from(binding.childGridLayout.context),
                    binding.childGridLayout,
                    false
                ).apply {
                    this.filterData = itemData
                    this.holder = this@SearchPictureProItemChildHolder
                }
                binding.childGridLayout.addView(bind.root, params)
            }
        }
    }

    /**
     * Ignores the view and takes the same path as a direct call to onFilterLabelClick.
     */
    fun onLabelClicked(view: View, filterData: SearchPictureFilterItemData) {
        onFilterLabelClick(filterData)
    }

    fun setClickHandler(clickHandler: SearchPictureFilterClickHandler) {
        this.clickHandler = clickHandler
    }

    override fun onFilterLabelClick(searchFilterItemData: SearchPictureFilterItemData) {
        // Tapping the value already stored for this type in the working selection map does
        // nothing, and the handler is not called.
        if (SearchPictureFilterState.proSearchResult.containsKey(searchFilterItemData.typeValue)) {
            val filterItemData = SearchPictureFilterState.proSearchResult[searchFilterItemData.typeValue]
            if (filterItemData != null && filterItemData.valueText == searchFilterItemData.valueText) {
                return
            }
        }

        // A default entry restores the plain title; any other entry shows the title with the
        // chosen name.
        if (searchFilterItemData.isDefaultValue) {
            binding.title = searchData.title
        } else {
            binding.title = searchData.title + " - " + searchFilterItemData.nameValue
        }

        // Items are matched by valueText, so only items carrying the tapped value stay selected.
        // Every nested child group is set back to its default entries.
        searchData.filterItems?.forEach { item ->
            item.isSelected = item.valueText == searchFilterItemData.valueText
            item.childItem?.filterItems?.forEach { childItem ->
                childItem.isSelected = childItem.isDefaultValue
            }
        }

        // The handler decides what gets stored for the selection; this holder writes nothing to
        // SearchPictureFilterState itself.
        clickHandler.onProSearchSelectedClick(searchFilterItemData)
    }
}
