/*
 * Shows the hot-search list, and each item's `type` value picks the row layout. Only `HOT_TYPE`
 * rows are supported; any other type throws, both when a holder is created and when one is bound.
 * The adapter passes its `clickHandler` to each holder it creates, and binding passes the item's
 * `SearchHotBean` and position to the holder.
 */
package com.bralalix.newstudios.search.hot

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.SearchHotBean
import com.ns.module.common.databinding.ItemSearchHotContentBinding

@StabilityInferred(parameters = 0)
class SearchHotContentAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    companion object {

        private const val BASE_TYPE: Int = 100
        /**
         * Evaluates to 101, so items must be wrapped with type 101 to be displayed.
         */
        const val HOT_TYPE: Int = BASE_TYPE + 1
    }

    /**
     * Copied into holders only inside `onCreateViewHolder`, so assign it before the list first
     * lays out; holders that already exist keep the old value.
     */
    var clickHandler: SearchHotContentClickHandler? = null

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            HOT_TYPE -> if (holder is SearchHotContentItemHolder) {
                // Unchecked cast; the data of a type-101 item must be a `SearchHotBean`, or
                // binding throws `ClassCastException`.
                val hotBean = items[position].data as SearchHotBean
                holder.onBindData(position, hotBean)
            }
            else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HOT_TYPE -> {
                val binding = ItemSearchHotContentBinding
                    .inflate(LayoutInflater.from(context), viewGroup, false)
                val holder = SearchHotContentItemHolder(binding)
                clickHandler?.let {
                    holder.clickHandler = it
                }
                holder
            }
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }
}
