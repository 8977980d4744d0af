/*
 * Shows a panel of function entries as a nested four-column grid inside one outer row. onBindData
 * stores the list, and bindRecycler then rebuilds the inner list. It hides the list when it is
 * null or empty, wraps each bean in an AdapterData, and attaches a fresh EduAdapter that forwards
 * item taps to the panel listener.
 */
package com.ns.module.edu.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.EduAdapter
import com.ns.module.edu.bean.http.EduFunctionBean
import com.ns.module.edu.databinding.ItemEduFunctionLayoutBinding

/**
 * 面板
 */
class EduFunctionHolder(
    binding: ItemEduFunctionLayoutBinding,
    val listener: IEduListener.OnFunctionListener?
) :
    BaseViewBindingViewHolder<ItemEduFunctionLayoutBinding>(binding),
    OnHolderBindDataListener<List<EduFunctionBean>?> {

    private var functions: List<EduFunctionBean>? = null

    override fun onBindData(position: Int, data: List<EduFunctionBean>?) {
        functions = data
        bindRecycler()
    }

    private fun bindRecycler() {
        with(binding.list) {
            visibility =
                if (functions == null || functions!!.isEmpty()) View.GONE else View.VISIBLE
            // With four columns, six functions lay out as a row of four and a row of two. A new
            // layout manager and a new adapter are created on every bind.
            layoutManager = GridLayoutManager(context, 4)
            if (functions != null) {
                val adapter = EduAdapter()
                val items = buildItems(functions!!)
                adapter.setData(items)
                this.adapter = adapter
                adapter.setFunctionListener(listener)
            }
        }
    }

    /**
     * 构建 items
     *
     * @param items 原始数据
     * @return 构建后的 items
     */
    private fun buildItems(items: List<EduFunctionBean>): List<AdapterData<*>> {
        return items.map {
            AdapterData(
                7,
                it
            )
        }
    }
}
