/*
 * Shows one filter section as a nested four-column RecyclerView. Its own
 * SearchCreatorFilterAdapter builds a CreatorOccupationFilterLabelViewHolder for each filter item,
 * because every item is wrapped with OCCUPATION_LABEL_TYPE. Label taps inside the nested list are
 * passed up with this section's position in the outer list.
 */
package com.bralalix.newstudios.search.creator_filter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.views.GridSpacingItemDecoration
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterSectionBinding
import searchfilter.SearchFilterData

class CreatorOccupationFilterSectionViewHolder(val sectionBinding: ItemSearchCreatorFilterSectionBinding, val listener: OnSearchCreatorFilterLabelClickListener?):
    BaseViewBindingViewHolder<ItemSearchCreatorFilterSectionBinding>(sectionBinding),
    OnHolderBindDataListener<SearchFilterData> {

    /**
     * The inner adapter's position is dropped; the outer listener gets this holder's
     * layoutPosition.
     */
    private var adapter = SearchCreatorFilterAdapter().apply {
        setListener { position, data ->
            this@CreatorOccupationFilterSectionViewHolder.listener?.onFilterLabelClick(layoutPosition, data)
        }
    }

    private val items = arrayListOf<AdapterData<*>>()
    private var sectionData: SearchFilterData? = null


    init {
        with(sectionBinding.filterItemRecycleView) {
            // The decoration's column count of 4 matches the GridLayoutManager span count below.
            addItemDecoration(GridSpacingItemDecoration(4, DensityUtil2.dp2px(itemView.context, 8f), false))
            layoutManager = GridLayoutManager(context, 4)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator!!.changeDuration = 0L
            adapter = this@CreatorOccupationFilterSectionViewHolder.adapter
        }
    }

    override fun onBindData(position: Int, data: SearchFilterData) {
        this.sectionData = data
        // Each bind rebuilds the whole list; a null filter list leaves the grid empty.
        items.clear()
        adapter.notifyDataSetChanged()
        val list = data.filterItems
        if (list != null) {
            items.addAll(list.map {
                AdapterData<Any>(SearchCreatorFilterAdapter.OCCUPATION_LABEL_TYPE, it)
            })
        }
        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }
}
