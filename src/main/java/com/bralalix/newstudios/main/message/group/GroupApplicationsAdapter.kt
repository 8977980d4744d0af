/*
 * Backs the list of join applications with two row types: application rows and a trailing hint
 * row. Each AdapterData item's type chooses the holder in onCreateViewHolder, and only application
 * rows receive data in onBindViewHolder. The accept/refuse callback is passed unchanged to every
 * application holder it creates.
 */
package com.bralalix.newstudios.main.message.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.bralalix.newstudios.databinding.ItemGroupApplicationBinding
import com.bralalix.newstudios.databinding.ItemGroupApplicationFilterHintBinding

class GroupApplicationsAdapter(
    private val action: (V2TIMGroupApplication, Boolean) -> Unit
) : AbstractRecyclerAdapter<AdapterData<*>>() {

    fun setItems(items: List<AdapterData<*>>) {
        setData(items)
        // Redraws every row after the swap, with no per-item diff.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GroupApplicationViewHolder -> {
                (items[position].data as? V2TIMGroupApplication)?.let {
                    holder.onBindData(position, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_APPLICATION -> GroupApplicationViewHolder(
                ItemGroupApplicationBinding.inflate(inflater, parent, false),
                action
            )
            TYPE_FILTER_HINT -> GroupApplicationFilterHintViewHolder(
                ItemGroupApplicationFilterHintBinding.inflate(inflater, parent, false)
            )
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    companion object {
        const val TYPE_APPLICATION = 1
        const val TYPE_FILTER_HINT = 2
    }
}
