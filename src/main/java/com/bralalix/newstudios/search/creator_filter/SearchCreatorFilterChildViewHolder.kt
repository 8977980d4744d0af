/*
 * Shows one filter group as a title above a four-column GridLayout whose label views are built by
 * hand on every bind, and collapses the whole row when the group has no items. The title gains the
 * name of the first non-default item whose value2 matches a value in
 * SearchCreatorFilterCache.tempSelected. Each label is disabled when a tempSelected entry's
 * altValue or value equals its value2. Label clicks report the item and this holder's
 * layoutPosition to the listener.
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
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterChildBinding
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterLabelBinding
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import searchfilter.SearchFilterData

@SuppressLint("SetTextI18n")
class SearchCreatorFilterChildViewHolder(
    val binding: ItemSearchCreatorFilterChildBinding,
    val clickListener: OnSearchCreatorFilterLabelClickListener?
) : BaseViewBindingViewHolder<ItemSearchCreatorFilterChildBinding>(binding),
    OnHolderBindDataListener<SearchFilterData> {

    private val spacing = DensityUtil2.dp2px(itemView.context, 8F)
    private val itemHeight = DensityUtil2.dp2px(itemView.context, 32F)

    private val columnCount = 4

    private lateinit var boundData: SearchFilterData

    init {
        binding.childGridLayout.columnCount = columnCount
    }

    private fun onFilterLabelClick(item: SearchFilterItemData) {
        // layoutPosition is the position of this whole group in the outer list, not the index of
        // the label inside the grid.
        clickListener?.onFilterLabelClick(layoutPosition, item)
    }

    override fun onBindData(position: Int, data: SearchFilterData) {
        val params = (binding.root.layoutParams)

        // An empty or null group is set to GONE with height 0 so it takes no space, and a reused
        // holder gets WRAP_CONTENT back when later bound to a non-empty group.
        if (!data.filterItems.isNullOrEmpty()) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = params
            binding.root.visibility = View.VISIBLE
        } else {
            binding.root.visibility = View.GONE
            params.height = 0
            binding.root.layoutParams = params
        }

        boundData = data
        binding.childTitle.text = data.titleText
        binding.childGridLayout.removeAllViews()
        // Only each tempSelected entry's value is checked here, not altValue, and default items
        // never add a suffix to the title.
        val selectedItem = data.filterItems?.firstOrNull { item ->
            SearchCreatorFilterCache.tempSelected.values.any { it.value == item.value2 } && !item.isDefaultFlag
        }
        if (selectedItem != null) {
            binding.childTitle.text = "${data.titleText} - ${selectedItem.name2}"
        }
        // Clearing the grid first keeps a recycled holder from showing labels left over from the
        // group it was bound to before.
        binding.childGridLayout.removeAllViews()
        data.filterItems?.forEachIndexed { index, item ->
            val row = index / columnCount
            val col = index % columnCount
            val childBinding = ItemSearchCreatorFilterLabelBinding.inflate(
                LayoutInflater.from(binding.childGridLayout.context),
                binding.childGridLayout,
                false
            )
            childBinding.itemFilterLabel.setBackgroundResource(R.drawable.item_search_creator_child_tag_bg)
            childBinding.itemFilterLabel.setTextSize(12F)
            childBinding.itemFilterLabel.text = item.name2
            val params = GridLayout.LayoutParams().apply {
                width = 0  // 宽度设为0，适应父容器
                height = itemHeight
                rowSpec = GridLayout.spec(row, 1f)
                // With width 0 and a weight of 1 on every column, the four columns share the
                // grid's width equally.
                columnSpec = GridLayout.spec(col, 1f)
                // 按列分摊间距，使相邻控件之间均为 spacing，首尾不留边
                leftMargin = (spacing * col / columnCount)
                // If spacing were 24 px, the left and right margins would be 0/18, 6/12, 12/6 and
                // 18/0 for columns 0 to 3, so each gap between labels adds up to 24.
                rightMargin = spacing - (spacing * (col + 1) / columnCount)
                if (row > 0) {
                    // Only rows after the first get a top margin, so the first row sits flush with
                    // the top of the grid.
                    topMargin = spacing
                }
            }
            val selectedList =
                SearchCreatorFilterCache.tempSelected.filter { it.value.altValue == item.value2 || it.value.value == item.value2 }
            // A label whose value is already taken by any entry in tempSelected is disabled.
            childBinding.itemFilterLabel.isEnabled = selectedList.isEmpty()
            childBinding.itemFilterLabel.setOnClickListener {
                onFilterLabelClick(item)
            }
            binding.childGridLayout.addView(childBinding.root, params)
        }

    }

}
