/*
 * Renders one filter group as a title plus a four-column GridLayout of label cells, rebuilt by
 * hand on each bind. onBindData hides the row when the group has no items and pads the last row
 * with "empty" placeholders. It then places each cell with weighted specs and margins that split
 * an 8dp gap evenly. Label clicks go from onLabelClick to onFilterLabelClick. That method skips a
 * value already stored in SearchFilterStore, otherwise updates the title and the group's selection
 * flags, resets child options to their defaults, and forwards the click to the FilterClickHandler.
 */
package com.bralalix.newstudios.search.filter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemSearchProChildLabelBinding
import com.bralalix.newstudios.databinding.SearchProItemChildLayoutBinding
import com.bralalix.newstudios.search.filter.SearchFilterStore
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler
import com.bralalix.newstudios.search.filter.handler.LabelFilterClickHandler
import searchfilter.SearchFilterData

/**
 * 搜索过滤item child
 */
class SearchProItemChildHolder(val binding: SearchProItemChildLayoutBinding) :
    BaseViewBindingViewHolder<SearchProItemChildLayoutBinding>(binding),
    OnHolderBindDataListener<SearchFilterData>, LabelFilterClickHandler {

    /**
     * item 格子水平间距（H8常量，我们用px记录）4个格子之间一样宽
     */
    private val spacing = DensityUtil2.dp2px(itemView.context, 8f)

    /**
     * Item高度（H32常量，我们用px记录）
     */
    private val itemHeight = DensityUtil2.dp2px(itemView.context, 32f)

    /**
     * gridlayout列数
     */
    private val columnCount = 4

    init {
        binding.childGridLayout.columnCount = columnCount
    }

    /**
     * Must be assigned through setClickHandler before any label click; otherwise reading this
     * lateinit field throws.
     */
    private lateinit var clickHandler: FilterClickHandler
    private lateinit var searchData: SearchFilterData
    override fun onBindData(position: Int, s: SearchFilterData) {
        // 处理布局高度
        val layoutParams = binding.root.layoutParams
        val mutableFilterItems = s.filterItems
        if (!mutableFilterItems.isNullOrEmpty()) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = layoutParams
            binding.root.visibility = View.VISIBLE
        } else {
            binding.root.visibility = View.GONE
            // Setting GONE together with height 0 collapses the row, so an empty group takes no
            // space.
            layoutParams.height = 0
            binding.root.layoutParams = layoutParams
        }

        searchData = s
        // 更新标题
        binding.setTitle(s.titleText)
        // 是否需要vip
        binding.setNeedVip(s.needVip)

        binding.childGridLayout.removeAllViews()
        // 最后一行不满列数时，用空占位补齐
        if (!mutableFilterItems.isNullOrEmpty()) {
            // Worked example: 6 items give 6 % 4 = 2, so diff = 2 placeholders bring the count to
            // 8, two full rows; with 8 items, nothing is added.
            if (mutableFilterItems.size % columnCount > 0) {
                val diff = columnCount - mutableFilterItems.size % columnCount
                for (i in 0 until diff) {
                    // The type "empty" is what the cell loop checks to add a blank TextView
                    // instead of a label.
                    mutableFilterItems.add(SearchFilterItemData("empty", "空占位", "empty", null, false))
                }
            }
        }

        s.filterItems?.let { filterItems ->
            // 选中的不是默认项时，只更新title
            filterItems.filter { it.selected && !it.isDefaultFlag }.map {
                binding.setTitle(s.titleText + " - " + it.name2)
            }

            // gridlayout 操作
            // 清空数据
            binding.childGridLayout.removeAllViews()
            // 添加item
            filterItems.forEachIndexed { index, searchFilterItemData ->
                // 当前行
                val currentRow = index / columnCount
                // 当前列
                val currentColumn = index % columnCount
                // item布局参数
                val layoutParams = GridLayout.LayoutParams()
                // Width 0 with a column weight of 1 lets GridLayout share the row width equally
                // among the four columns.
                layoutParams.width = 0 // 宽度自动
                layoutParams.height = itemHeight // 高度
                layoutParams.rowSpec = GridLayout.spec(currentRow, 1f) // 占行权重
                layoutParams.columnSpec = GridLayout.spec(currentColumn, 1f)  // 占列权重
                // H8间距，margin实现
                layoutParams.leftMargin = currentColumn * spacing / columnCount
                layoutParams.rightMargin = spacing - (currentColumn + 1) * spacing / columnCount
                // 行间距
                if (index >= columnCount) {
                    layoutParams.topMargin = spacing
                }

                if ("empty" == searchFilterItemData.type2) {
                    binding.childGridLayout.addView(TextView(binding.childGridLayout.context), layoutParams)
                } else {
                    val labelBinding = ItemSearchProChildLabelBinding.inflate(
                        LayoutInflater.from(binding.childGridLayout.context),
                        binding.childGridLayout,
                        false
                    )
                    labelBinding.setData(searchFilterItemData)
                    labelBinding.setHolder(this)
                    binding.childGridLayout.addView(labelBinding.root, layoutParams)
                }
            }
        }
    }

    /**
     * grid子元素点击事件处理
     */
    fun onLabelClick(v: View, s: SearchFilterItemData) {
        // v is not used; the click is handled the same way as one reported through
        // LabelFilterClickHandler.
        onFilterLabelClick(s)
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
        // 选中的不是默认项时，title显示选中项名称
        if (!searchFilterItemData.isDefaultFlag) {
            binding.setTitle(searchData.titleText + " - " + searchFilterItemData.name2)
            // 将其他的不是默认项的对应的父item的子item全部置位默认
            searchData.filterItems?.forEach {
                it.selected = it.value2 == searchFilterItemData.value2
                it.child2?.filterItems?.forEach { child ->
                    child.selected = child.isDefaultFlag
                }
            }
        } else {
            binding.setTitle(searchData.titleText)
            // 将其他的不是默认项的对应的父item的子item全部置位默认
            searchData.filterItems?.forEach {
                it.selected = it.value2 == searchFilterItemData.value2
                it.child2?.filterItems?.forEach { child ->
                    child.selected = child.isDefaultFlag
                }
            }
        }
        // Called after the local flags change, so the handler sees the items already showing the
        // new selection.
        clickHandler.onProSearchSelectedClick(searchFilterItemData)
    }
}
