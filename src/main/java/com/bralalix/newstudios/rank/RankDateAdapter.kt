/*
 * Shows rank dates as a RecyclerView list with a single row type, whose holder reports taps
 * through OnRankDateItemClickListener. Binding passes each entry's data to holders that implement
 * OnHolderBindDataListener.
 */
package com.bralalix.newstudios.rank

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.RankDateBean
import com.ns.module.common.databinding.ItemRankDateBinding

class RankDateAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    companion object {
        const val TYPE_DATE = 1
    }

    /**
     * Each date holder receives this value when it is created, so it must be set before rows are
     * first created.
     */
    private var itemClickListener: OnRankDateItemClickListener? = null

    fun setItemClickListener(onSortClickListener: OnRankDateItemClickListener?) {
        itemClickListener = onSortClickListener
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OnHolderBindDataListener<*> -> {
                (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only TYPE_DATE is handled, so an entry with any other type throws when its holder is
        // created.
        return when (viewType) {
            TYPE_DATE -> {
                val viewBinding = ItemRankDateBinding.inflateAndAttach(
                    LayoutInflater.from(parent.context), parent, false
                )
                ItemRankDateHolder(viewBinding, itemClickListener)
            }
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    interface OnRankDateItemClickListener {
        fun onDateChanged(date: RankDateBean)
    }
}
