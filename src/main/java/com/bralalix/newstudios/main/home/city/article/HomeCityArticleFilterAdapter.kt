/*
 * Turns a list of AdapterData entries into four kinds of filter rows, choosing the row kind from
 * each entry's type field. onCreateViewHolder builds the holder for a view type and gives it
 * whichever click handler is set at that moment. onBindViewHolder casts the entry's data to the
 * type that holder expects and binds it. Handlers must be set before holders are created, because
 * holders that already exist do not pick up a later handler.
 */
package com.bralalix.newstudios.main.home.city.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.databinding.HomeCityArticleListFilterDVItemLayoutBinding
import com.bralalix.newstudios.databinding.HomeCityArticleProItemChildLayoutBinding
import com.bralalix.newstudios.databinding.HomeCityArticleProItemLayoutBinding
import com.bralalix.newstudios.databinding.ItemHomeCityArticleProLabelBinding

class HomeCityArticleFilterAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Null until its setter is called. The pro-search rows and the child rows share this handler.
     */
    private var filterClickHandler: HomeCityArticleFilterClickHandler? = null
    private var labelFilterClickHandler: HomeCityArticleLabelFilterClickHandler? = null

    companion object {
        /**
         * View types are offsets from this base, so PRO_SEARCH_TYPE is 102, CHILD_TYPE 103,
         * PRO_SEARCH_LABEL_TYPE 104 and DOWNLOAD_AND_VIP_TYPE 105.
         */
        private const val BASE_TYPE = 100
        //专业搜索列表展示
        const val PRO_SEARCH_TYPE = BASE_TYPE + 2
        //专业搜索列表-字段(常用字段)展示
        const val CHILD_TYPE = BASE_TYPE + 3
        //专业搜索列表-标签展示
        const val PRO_SEARCH_LABEL_TYPE = BASE_TYPE + 4
        //下载、VIP作品展示
        const val DOWNLOAD_AND_VIP_TYPE = BASE_TYPE + 5
    }

    fun setFilterClickHandler(filterClickHandler: HomeCityArticleFilterClickHandler) {
        this.filterClickHandler = filterClickHandler
    }

    fun setLabelFilterClickHandler(clickHandler: HomeCityArticleLabelFilterClickHandler) {
        labelFilterClickHandler = clickHandler
    }

    /**
     * The stored type must be one of the four constants, or both onCreateViewHolder and
     * onBindViewHolder throw IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //专业搜索列表
        when (getItemViewType(position)) {
            PRO_SEARCH_TYPE -> {
                // A holder of a different class is left unbound without failing, but the data cast
                // throws if the entry holds another data type.
                if (holder is HomeCityArticleProItemHolder) {
                    val data = items[position].data as HomeCityArticleFilterData
                    holder.onBindData(position, data)
                }
            }
            CHILD_TYPE -> {
                if (holder is HomeCityArticleProItemChildHolder) {
                    val data = items[position].data as HomeCityArticleFilterData
                    holder.onBindData(position, data)
                }
            }
            PRO_SEARCH_LABEL_TYPE -> {
                if (holder is HomeCityArticleProItemLabelHolder) {
                    val data = items[position].data as HomeCityArticleFilterItemData
                    holder.onBindData(position, data)
                }
            }
            // This row takes no data, so an empty string is passed; its state comes from the
            // shared filter state.
            DOWNLOAD_AND_VIP_TYPE -> {
                if (holder is HomeCityArticleDownloadVipItemHolder) {
                    holder.onBindData(position, "")
                }
            }
            else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            PRO_SEARCH_TYPE -> {
                val binding = HomeCityArticleProItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                return HomeCityArticleProItemHolder(binding).apply {
                    filterClickHandler?.let { setClickHandler(it) }
                }
            }
            CHILD_TYPE -> {
                val binding = HomeCityArticleProItemChildLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                return HomeCityArticleProItemChildHolder(binding).apply {
                    filterClickHandler?.let { setClickHandler(it) }
                }
            }
            PRO_SEARCH_LABEL_TYPE -> {
                val binding = ItemHomeCityArticleProLabelBinding.inflate(LayoutInflater.from(context), parent, false)
                return HomeCityArticleProItemLabelHolder(binding).apply {
                    labelFilterClickHandler?.let { setLabelClickHandler(it) }
                }
            }
            // No click handler is attached here, because this row writes to the shared state by
            // itself.
            DOWNLOAD_AND_VIP_TYPE -> {
                val binding = HomeCityArticleListFilterDVItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                return HomeCityArticleDownloadVipItemHolder(binding)
            }
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

}
