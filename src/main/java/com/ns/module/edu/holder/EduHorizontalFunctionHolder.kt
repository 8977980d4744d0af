/*
 * Shows function entries as a single horizontally scrolling row. Each bind stores the list and
 * hides the inner RecyclerView when the list is null or empty. Otherwise it builds a fresh
 * EduAdapter over AdapterData-wrapped beans, laid out by a non-reversed horizontal
 * LinearLayoutManager.
 */
package com.ns.module.edu.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.EduAdapter
import com.ns.module.edu.bean.http.EduFunctionBean
import com.ns.module.edu.databinding.ItemEduHorizontalFunctionLayoutBinding

/**
 * 横向面板
 */
class EduHorizontalFunctionHolder(
    binding: ItemEduHorizontalFunctionLayoutBinding,
    val listener: IEduListener.OnHorizontalFunctionListener?
) :
    BaseViewBindingViewHolder<ItemEduHorizontalFunctionLayoutBinding>(binding),
    OnHolderBindDataListener<List<EduFunctionBean>?> {

    private var functions: List<EduFunctionBean>? = null

    override fun onBindData(position: Int, data: List<EduFunctionBean>?) {
        functions = data
        bindRecycler()
    }

    private fun bindRecycler() {
        with(binding.list) {
            visibility = if (functions.isNullOrEmpty()) View.GONE else View.VISIBLE
            // 水平方向
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // An empty but non-null list still gets an adapter, just with no items. The listener
            // is handed to the adapter after the adapter is attached.
            if (functions != null) {
                val adapter = EduAdapter()
                val items = buildItems(functions!!)
                adapter.setData(items)
                this.adapter = adapter
                adapter.setHorizontalFunctionListener(listener)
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
        // Pairs every bean with the constant 8 in an AdapterData, keeping input order; the grid
        // panel uses 7 instead.
        return items.map {
            AdapterData(
                8,
                it
            )
        }
    }
}
