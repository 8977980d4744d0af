/*
 * RecyclerView adapter for the picture filter panel, with four row kinds. Each AdapterData item's
 * type chooses the view type. onCreateViewHolder inflates the matching binding and gives the
 * stored click handler to the new holder. onBindViewHolder casts the item's data to the class that
 * holder expects. Click handlers must be set before holders are created, because they are passed
 * over only at creation. Any unknown type throws in both methods.
 */
package com.bralalix.newstudios.search.picture.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.databinding.SearchPictureColorSelectorItemLayoutBinding
import com.bralalix.newstudios.databinding.SearchPictureProItemChildLayoutBinding
import com.bralalix.newstudios.databinding.SearchPictureProItemLayoutBinding
import com.bralalix.newstudios.databinding.SearchPictureProLabelBinding

class SearchPictureFilterAdapter: AbstractRecyclerAdapter<AdapterData<*>>() {

    companion object {
        private const val BASE_TYPE = 100
        /**
         * These values are compared against AdapterData.type, so items must carry exactly one of
         * them.
         */
        const val PRO_SEARCH_TYPE = 102
        const val CHILD_TYPE = 103
        const val PRO_SEARCH_LABEL_TYPE = 104
        const val DOWNLOAD_AND_VIP_TYPE = 105
    }

    /**
     * Passed to pro and child holders at creation. While it is null, those holders get no handler.
     */
    private var filterClickHandler: SearchPictureFilterClickHandler? = null
    /**
     * Passed only to label holders at creation.
     */
    private var labelFilterClickHandler: SearchPictureLabelFilterClickHandler? = null

    fun setFilterClickHandler(filterClickHandler: SearchPictureFilterClickHandler) {
        this.filterClickHandler = filterClickHandler
    }

    fun setLabelFilterClickHandler(clickHandler: SearchPictureLabelFilterClickHandler) {
        labelFilterClickHandler = clickHandler
    }

    /**
     * The item's own type is used directly, so a type outside the four constants makes bind and
     * create throw.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch checks the holder class before binding, so a mismatched holder is skipped
        // silently. A data object of the wrong class throws ClassCastException on the cast.
        when (getItemViewType(position)) {
            PRO_SEARCH_TYPE -> {
                if (holder is SearchPictureProItemHolder) {
                    // Pro rows and child rows both take SearchPictureFilterData.
                    holder.onBindData(position, items[position].data as SearchPictureFilterData)
                }
            }
            CHILD_TYPE -> {
                if (holder is SearchPictureProItemChildHolder) {
                    holder.onBindData(position, items[position].data as SearchPictureFilterData)
                }
            }

            PRO_SEARCH_LABEL_TYPE -> {
                if (holder is SearchPictureProItemLabelHolder) {
                    // Label rows take SearchPictureFilterItemData, unlike the two cases above.
                    holder.onBindData(position, items[position].data as SearchPictureFilterItemData)
                }
            }

            DOWNLOAD_AND_VIP_TYPE -> {
                if (holder is SearchPictureColorSelectorItemHolder) {
                    // The color holder reads its state from SearchPictureFilterState, so the
                    // passed data is irrelevant.
                    holder.onBindData(position, "")
                }
            }

            else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PRO_SEARCH_TYPE -> {
                // attachToRoot is false because RecyclerView attaches the item view itself.
                val binding = SearchPictureProItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                // 将 clickHandler 传递进去
                val holder = SearchPictureProItemHolder(binding)
                // A handler set after this point never reaches holders that already exist.
                filterClickHandler?.let { holder.setClickHandler(it) }
                holder
            }

            CHILD_TYPE -> {
                val binding = SearchPictureProItemChildLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                // 将 clickHandler 传递进去
                val holder = SearchPictureProItemChildHolder(binding)
                filterClickHandler?.let { holder.setClickHandler(it) }
                holder
            }

            PRO_SEARCH_LABEL_TYPE -> {
                val binding = SearchPictureProLabelBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                val holder = SearchPictureProItemLabelHolder(binding)
                labelFilterClickHandler?.let { holder.setLabelClickHandler(it) }
                holder
            }

            DOWNLOAD_AND_VIP_TYPE -> {
                val binding = SearchPictureColorSelectorItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                // No handler is given here. This holder writes its result straight into
                // SearchPictureFilterState.
                SearchPictureColorSelectorItemHolder(binding)
            }

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }
}
