/*
 * RecyclerView adapter for the search filter panel, which renders a mixed list of AdapterData rows
 * whose type field picks one of five holder kinds. onCreateViewHolder inflates the matching view
 * binding and hands the holder whichever click handler the setters stored, and onBindViewHolder
 * casts the row's data to the type that holder expects. Handlers are attached only when a holder
 * is created, so the setters must run before the list first lays out or existing holders keep
 * lacking them.
 */
package com.bralalix.newstudios.search.filter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.databinding.ItemSearchProLabelBinding
import com.bralalix.newstudios.databinding.SearchProItemChildLayoutBinding
import com.bralalix.newstudios.databinding.SearchProItemLayoutBinding
import com.bralalix.newstudios.databinding.SearchSortLayoutBinding
import com.bralalix.newstudios.databinding.VideoListFilterDVItemLayoutBinding
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler
import com.bralalix.newstudios.search.filter.handler.LabelFilterClickHandler
import com.bralalix.newstudios.search.filter.viewholder.SearchDownloadVipItemHolder
import com.bralalix.newstudios.search.filter.viewholder.SearchProItemChildHolder
import com.bralalix.newstudios.search.filter.viewholder.SearchProItemHolder
import com.bralalix.newstudios.search.filter.viewholder.SearchProItemLabelHolder
import com.bralalix.newstudios.search.filter.viewholder.SearchSortItemHolder
import searchfilter.SearchFilterData

class SearchFilterAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Given to the sort, pro-search and child holders at creation; while null, those holders get
     * no handler.
     */
    private var filterClickHandler: FilterClickHandler? = null
    /**
     * Only label holders receive this handler.
     */
    private var labelClickHandler: LabelFilterClickHandler? = null

    companion object {
        /**
         * The view types run from 101 to 105, one per holder kind.
         */
        private const val BASE_TYPE = 100
        const val SORT_TYPE = BASE_TYPE + 1
        const val PRO_SEARCH_TYPE = BASE_TYPE + 2
        const val CHILD_TYPE = BASE_TYPE + 3
        const val PRO_SEARCH_LABEL_TYPE = BASE_TYPE + 4
        const val DOWNLOAD_AND_VIP_TYPE = BASE_TYPE + 5
    }

    fun setFilterClickHandler(filterClickHandler: FilterClickHandler) {
        this.filterClickHandler = filterClickHandler
    }

    fun setLabelClickHandler(clickHandler: LabelFilterClickHandler) {
        this.labelClickHandler = clickHandler
    }

    /**
     * The type comes straight from the item, so every AdapterData in items must carry one of the
     * five constants, or both creation and binding throw.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each data cast runs only when the safe cast of the holder succeeds: sort and label rows
        // must hold SearchFilterItemData, pro-search and child rows SearchFilterData, or a
        // ClassCastException follows, while a holder of the wrong class simply skips binding.
        when (getItemViewType(position)) {
            SORT_TYPE -> {
                (holder as? SearchSortItemHolder)?.onBindData(position, items[position].data as SearchFilterItemData)
            }
            PRO_SEARCH_TYPE -> {
                (holder as? SearchProItemHolder)?.onBindData(position, items[position].data as SearchFilterData)
            }
            CHILD_TYPE -> {
                (holder as? SearchProItemChildHolder)?.onBindData(position, items[position].data as SearchFilterData)
            }
            PRO_SEARCH_LABEL_TYPE -> {
                (holder as? SearchProItemLabelHolder)?.onBindData(position, items[position].data as SearchFilterItemData)
            }
            DOWNLOAD_AND_VIP_TYPE -> {
                (holder as? SearchDownloadVipItemHolder)?.onBindData(position, "")
            }
            else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            SORT_TYPE -> {
                return SearchSortItemHolder(
                    binding = SearchSortLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                ).apply {
                    // The handler is captured once here, so a later call to setFilterClickHandler
                    // does not reach holders already created and recycled.
                    filterClickHandler?.let {
                        setClickHandler(it)
                    }
                }
            }
            PRO_SEARCH_TYPE -> {
                return SearchProItemHolder(
                    binding = SearchProItemLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                ).apply {
                    filterClickHandler?.let {
                        setClickHandler(it)
                    }
                }
            }
            CHILD_TYPE -> {
                return SearchProItemChildHolder(
                    binding = SearchProItemChildLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                ).apply {
                    filterClickHandler?.let {
                        setClickHandler(it)
                    }
                }
            }
            PRO_SEARCH_LABEL_TYPE -> {
                return SearchProItemLabelHolder(
                    binding = ItemSearchProLabelBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                ).apply {
                    // Label rows take labelClickHandler rather than filterClickHandler.
                    labelClickHandler?.let {
                        setLabelClickHandler(it)
                    }
                }
            }
            DOWNLOAD_AND_VIP_TYPE -> {
                // This holder gets no click handler of either kind.
                return SearchDownloadVipItemHolder(
                    binding = VideoListFilterDVItemLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

}
