/*
 * Renders one filter section as a title over a four-column GridLayout of tappable labels, and
 * collapses the whole row when the section has no items. Each bind clears the grid and inflates a
 * fresh label view per filter item, placing it by index with margins that give equal gaps between
 * columns and none at the outer edges. Selection state is read from
 * CreatorFilterCache2.tempSelected on every bind. That state sets the title suffix and disables
 * labels already chosen. A label tap reports this holder's layoutPosition and the tapped item to
 * the listener.
 */
package com.bralalix.newstudios.search.creator_filter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemCreatorOccupationFilterLabelBinding
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterChildBinding
import com.bralalix.newstudios.list.filter.creator.v2.cate.CreatorFilterCache2
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import searchfilter.SearchFilterData

class CreatorOccupationFilterChildViewHolder(val childBinding: ItemSearchCreatorFilterChildBinding, val listener: OnSearchCreatorFilterLabelClickListener?):
    BaseViewBindingViewHolder<ItemSearchCreatorFilterChildBinding>(childBinding),
    OnHolderBindDataListener<SearchFilterData> {

    /**
     * Pixel gap between labels, horizontally between columns and vertically between rows.
     */
    private val itemSpacing = DensityUtil2.dp2px(itemView.context, 8f)

    /**
     * Fixed pixel height given to every label cell.
     */
    private val labelMinHeight = DensityUtil2.dp2px(itemView.context, 32f)

    /**
     * Drives both the GridLayout's column count and the row and column worked out from each item's
     * index, so they must stay equal.
     */
    private val columnCount = 4

    private var sectionData: SearchFilterData? = null


    init {
        childBinding.childGridLayout.columnCount = columnCount
    }


    /**
     * The position passed on is this section row's layoutPosition, not the label's index inside
     * the grid.
     */
    private fun onFilterLabelClick(filterData: SearchFilterItemData) {
        listener?.onFilterLabelClick(layoutPosition, filterData)
    }


    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, data: SearchFilterData) {
        // An empty or null item list gets height 0 as well as GONE, so the row takes no space in
        // the parent list; a non-empty one restores WRAP_CONTENT.
        val rootLayoutParams = childBinding.root.layoutParams
        if (!data.filterItems.isNullOrEmpty()) {
            rootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            childBinding.root.layoutParams = rootLayoutParams
            childBinding.root.visibility = View.VISIBLE
        } else {
            childBinding.root.visibility = View.GONE
            rootLayoutParams.height = 0
            childBinding.root.layoutParams = rootLayoutParams
        }
        this.sectionData = data
        childBinding.childTitle.text = data.titleText
        childBinding.childGridLayout.removeAllViews()
        val filterList = data.filterItems
        if (filterList != null) {
            // 选中子item后显示选中name
            val selectFilter = filterList.firstOrNull { item ->
                CreatorFilterCache2.tempSelected.values.any { it.value == item.value2 } && !item.isDefaultFlag
            }
            // Adds the name of the first non-default item whose value2 equals the value of any
            // tempSelected entry, e.g. "Title - Name"; otherwise the title is left plain.
            if (selectFilter != null) {
                childBinding.childTitle.text = "${data.titleText} - ${selectFilter.name2}"
            }
            childBinding.childGridLayout.removeAllViews()
            filterList.forEachIndexed { index, item ->
                val row = index / columnCount
                val column = index % columnCount
                // Index 5 lands in row 5/4 = 1, column 5%4 = 1; every cell spans one row and one
                // column with weight 1.
                val layoutParams = GridLayout.LayoutParams().apply {
                    // Width 0 with column weight 1f makes the four columns split the width
                    // equally.
                    width = 0
                    height = labelMinHeight
                    rowSpec = GridLayout.spec(row, 1f)
                    columnSpec = GridLayout.spec(column, 1f)
                    // With itemSpacing 8, columns 0 to 3 get left/right margins 0/6, 2/4, 4/2 and
                    // 6/0: each cell loses 6, adjacent cells are 8 apart, and the outer edges get
                    // none.
                    leftMargin = itemSpacing * column / columnCount
                    rightMargin = itemSpacing - (column + 1) * itemSpacing / columnCount
                    // Only rows after the first get a top margin, so the grid starts flush with
                    // the title.
                    if (index >= columnCount) {
                        topMargin = itemSpacing
                    }
                }
                // Not attached here; the view is added below with the computed grid params.
                val childSubBinding = ItemCreatorOccupationFilterLabelBinding.inflate(
                    LayoutInflater.from(childBinding.childGridLayout.context), childBinding.childGridLayout, false
                )
                childSubBinding.filterLabel.setBackgroundResource(R.drawable.item_search_creator_child_tag_bg)
                childSubBinding.filterLabel.setTextSize(12f)
                childSubBinding.filterLabel.text = item.name2
                // 职业级已选中的item设置不可点击
                childSubBinding.filterLabel.isEnabled = CreatorFilterCache2.tempSelected
                    .filter { it.value.label == item.value2 || it.value.value == item.value2 }
                    .isEmpty()
                // A label disabled above does not fire this listener, so an item whose value2
                // matches any tempSelected label or value cannot be chosen again.
                childSubBinding.filterLabel.setOnClickListener {
                    onFilterLabelClick(item)
                }
                childBinding.childGridLayout.addView(childSubBinding.root, layoutParams)
            }
        }
    }
}
