/*
 * Shows one filter group's labels in a nested RecyclerView laid out as a four-column grid with 8
 * dp gaps. Each bind clears the holder's item list and refills it with the group's items, each
 * wrapped in AdapterData with view type 103, before handing the list to the adapter. Clicks coming
 * from the inner adapter are passed to the listener with this outer holder's layoutPosition, not
 * the label's own position.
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

class SearchCreatorFilterSectionViewHolder(
    val binding: ItemSearchCreatorFilterSectionBinding,
    val clickListener: OnSearchCreatorFilterLabelClickListener?
) : BaseViewBindingViewHolder<ItemSearchCreatorFilterSectionBinding>(binding),
    OnHolderBindDataListener<SearchFilterData> {

    private lateinit var boundData: SearchFilterData

    private val adapter = SearchCreatorFilterAdapter()
    /**
     * The same list is reused on every bind, so a group with null filterItems leaves it empty and
     * the grid shows nothing.
     */
    private val items = mutableListOf<AdapterData<*>>()

    init {
        binding.filterItemRecycleView.also { recycleView ->
            recycleView.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    DensityUtil2.dp2px(itemView.context, 8F),
                    false
                )
            )
            recycleView.layoutManager = GridLayoutManager(recycleView.context, 4)

            // The cast throws if the RecyclerView's item animator is not a SimpleItemAnimator.
            // Turning off change animations lets changed labels redraw in place without a fade.
            val itemAnimator = recycleView.itemAnimator as SimpleItemAnimator
            itemAnimator.also {
                it.supportsChangeAnimations = false
                it.changeDuration = 0
            }

            recycleView.adapter = adapter
            // The adapter's own position argument is ignored, and the outer holder's
            // layoutPosition is reported in its place.
            adapter.setListener { _, item ->
                clickListener?.onFilterLabelClick(layoutPosition, item)
            }
        }
    }

    override fun onBindData(position: Int, data: SearchFilterData) {
        boundData = data

        items.clear()
        adapter.notifyDataSetChanged()

        data.filterItems?.let { labels ->
            items.addAll(labels.map { AdapterData(103, it) })
        }

        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }
}
