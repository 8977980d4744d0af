/*
 * View holder for one advanced filter group, showing its options in a 4-column grid through
 * SearchPictureFilterAdapter. onBindData sets the title, appending the selected non-default
 * option's name, and rebuilds the adapter list from the group's items. The holder is also the
 * label click handler for its own adapter. A click updates each item's isSelected in place, resets
 * child groups to their default, and forwards the pick to the outer handler. setClickHandler must
 * run before onBindData, since clickHandler is lateinit and is read there.
 */
package com.bralalix.newstudios.search.picture.filter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.views.GridSpacingItemDecoration
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.SearchPictureProItemLayoutBinding

class SearchPictureProItemHolder(
    val binding: SearchPictureProItemLayoutBinding
) : BaseViewBindingViewHolder<SearchPictureProItemLayoutBinding>(binding),
    OnHolderBindDataListener<SearchPictureFilterData>, SearchPictureLabelFilterClickHandler {

    /**
     * Reused across binds and cleared each time. The adapter receives this same list instance.
     */
    private val items by lazy { mutableListOf<AdapterData<*>>() }

    private lateinit var searchData: SearchPictureFilterData

    private val filterAdapter by lazy {
        SearchPictureFilterAdapter()
    }

    init {
        binding.filterItemRecycleView.apply {
            addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    DensityUtil2.dpToPx(itemView.context, 8f),
                    false
                )
            )
            // The span count of 4 matches the column count passed to the spacing decoration.
            layoutManager = GridLayoutManager(context, 4)

            // 禁用刷新动画
            (itemAnimator as SimpleItemAnimator).apply {
                supportsChangeAnimations = false  // 禁用条目变化的动画效果
                changeDuration = 0               // 设置条目变化的动画持续时间为 0
            }

            adapter = filterAdapter
        }
    }

    private lateinit var clickHandler: SearchPictureFilterClickHandler

    /**
     * View type 104 wraps an option. onFilterLabelClick only treats items of this type as options.
     */
    private fun SearchPictureFilterItemData.newItem() =
        AdapterData<SearchPictureFilterItemData>(104, this)

    override fun onBindData(position: Int, data: SearchPictureFilterData) {
        this.searchData = data
        binding.title = data.title
        binding.needVip = data.needVip

        // Handlers are reattached on every bind, because the adapter is shared across the groups
        // this holder displays.
        filterAdapter.setFilterClickHandler(clickHandler)
        filterAdapter.setLabelFilterClickHandler(this)

        items.clear()
        // If several non-default items are selected, the last one in the list ends up in the
        // title.
        data.filterItems?.filter {
            it.isSelected && !it.isDefaultValue
        }?.forEach {
            binding.title = "${data.title} - ${it.nameValue}"
        }

        data.filterItems?.map {
            it.newItem()
        }?.also { childTags ->
            items.addAll(childTags)
        }
        filterAdapter.setData(items)
        filterAdapter.notifyDataSetChanged()
    }

    fun setClickHandler(clickHandler: SearchPictureFilterClickHandler) {
        this.clickHandler = clickHandler
    }

    override fun onFilterLabelClick(searchFilterItemData: SearchPictureFilterItemData) {
        // Clicking the option already stored for this type returns early. isSelected flags stay
        // unchanged and the outer handler is not called.
        if (SearchPictureFilterState.proSearchResult.containsKey(searchFilterItemData.typeValue)) {
            val searchPictureFilterItemData =
                SearchPictureFilterState.proSearchResult[searchFilterItemData.typeValue]
            if (searchPictureFilterItemData != null && searchPictureFilterItemData.valueText == searchFilterItemData.valueText) {
                return
            }
        }
        if (searchFilterItemData.isDefaultValue) {
            binding.title = searchData.title
        } else {
            binding.title = searchData.title + " - " + searchFilterItemData.nameValue
        }
        // Exactly one option's flag ends up true for a matching valueText. Each option's child
        // group is reset so only its default item stays selected.
        for (bean in items) {
            if (bean.type == 104) {
                val item = bean.data as SearchPictureFilterItemData
                item.isSelected = item.valueText == searchFilterItemData.valueText
                if (item.childItem != null) {
                    item.childItem?.filterItems?.forEach {
                        it.isSelected = it.isDefaultValue
                    }
                }
            }
        }
        // The holder does not refresh its adapter here. Redrawing is left to the outer handler's
        // response.
        clickHandler.onProSearchSelectedClick(searchFilterItemData)
    }
}
