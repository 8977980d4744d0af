/*
 * View holder for one filter group that shows its items in a four-column RecyclerView grid backed
 * by HomeCityArticleFilterAdapter. onBindData wraps each filter item as view type 104, replaces
 * the adapter data and refreshes the whole grid. It also hands both this holder and the outer
 * click handler to the adapter. Label clicks arrive at onFilterLabelClick, which updates the title
 * and selection on the wrapped items before it forwards the choice. setClickHandler must run
 * before the first bind, because onBindData reads clickHandler.
 */
package com.bralalix.newstudios.main.home.city.article

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.views.GridSpacingItemDecoration
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.HomeCityArticleProItemLayoutBinding

class HomeCityArticleProItemHolder(
    private val binding: HomeCityArticleProItemLayoutBinding
) : BaseViewBindingViewHolder<HomeCityArticleProItemLayoutBinding>(binding), OnHolderBindDataListener<HomeCityArticleFilterData>,
    HomeCityArticleLabelFilterClickHandler {

    private lateinit var searchData: HomeCityArticleFilterData
    private var adapter = HomeCityArticleFilterAdapter()
    private val items: ArrayList<AdapterData<*>> = ArrayList<AdapterData<*>>()
    /**
     * View type 104 tags filter items; onFilterLabelClick only touches items with this type.
     */
    private fun wrapItem(it: HomeCityArticleFilterItemData): AdapterData<HomeCityArticleFilterItemData> {
        return AdapterData(104, it)
    }

    init {
        binding.filterItemRecycleView.apply {
            addItemDecoration(
                GridSpacingItemDecoration(4, DensityUtil2.dp2px(itemView.context, 8f), false)
            )
            layoutManager = GridLayoutManager(context, 4)
            (itemAnimator as SimpleItemAnimator).let {
                it.supportsChangeAnimations = false
                it.changeDuration = 0
            }
            adapter = this@HomeCityArticleProItemHolder.adapter
        }
    }

    fun getBinding(): HomeCityArticleProItemLayoutBinding {
        return binding
    }

    override fun onBindData(i: Int, d: HomeCityArticleFilterData) {
        searchData = d
        binding.title = d.headerTitle
        binding.needVip = d.requiresVip()
        // Reading the lateinit clickHandler here throws if setClickHandler has not been called
        // yet.
        adapter.setFilterClickHandler(clickHandler)
        adapter.setLabelFilterClickHandler(this)
        // The list is cleared and refilled on every bind. notifyDataSetChanged then rebinds every
        // cell, because the adapter gets no diff.
        items.clear()
        d.filterList?.filter {
            it.isSelected && !it.isDefaultState
        }?.map {
            // With several non-default selections, the title names the last one.
            binding.title = "${d.headerTitle} - ${it.displayName}"
        }
        items.addAll(d.filterList?.asSequence()?.map {
            wrapItem(it)
        }?.toList() ?: emptyList())
        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }

    private lateinit var clickHandler: HomeCityArticleFilterClickHandler

    fun setClickHandler(c: HomeCityArticleFilterClickHandler) {
        this.clickHandler = c
    }

    override fun onFilterLabelClick(searchFilterItemData: HomeCityArticleFilterItemData) {
        if (HomeCityArticleFilterState.proSearchResult
                .containsKey(searchFilterItemData.typeKey)
        ) {
            val data = HomeCityArticleFilterState.proSearchResult[searchFilterItemData.typeKey]
            if (data != null && data.valueText == searchFilterItemData.valueText) {
                // Clicking the value already stored for this typeKey in proSearchResult does
                // nothing.
                return
            }
        }
        if (searchFilterItemData.isDefaultState) {
            binding.title = searchData.headerTitle
        } else {
            binding.title = "${searchData.headerTitle} - ${searchFilterItemData.displayName}"
        }
        // Selects only items whose valueText matches and resets each item's nested child list to
        // its default entries. It does not refresh the adapter itself.
        items.forEach {
            if (it.type == 104) {
                (it.data as HomeCityArticleFilterItemData).let { data ->
                    data.isSelected = data.valueText == searchFilterItemData.valueText
                    data.childData?.filterList?.forEach { it2 ->
                        it2.isSelected = it2.isDefaultState
                    }
                }
            }
        }
        clickHandler.onProSearchSelectedClick(searchFilterItemData)
    }
}
