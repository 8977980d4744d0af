/*
 * Binds a list of tags as a horizontal nested list. Each bind creates a fresh VipPayDialogAdapter
 * and LinearLayoutManager, wraps every tag as an adapter entry, and hands the entries to the
 * adapter.
 */
package com.ns.module.common.views.vipdialog.pay.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipTagBean
import com.ns.module.common.databinding.VipPayTagListItemLayoutBinding
import com.ns.module.common.views.vipdialog.pay.VipPayDialogAdapter
import com.ns.module.common.views.vipdialog.pay.VipPayListener

class VipPayTagListHolder constructor(val binding: VipPayTagListItemLayoutBinding): RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<List<VipTagBean>> {

    private var listener: VipPayListener? = null

    override fun onBindData(position: Int, bean: List<VipTagBean>?) {
        if (bean == null) {
            return
        }

        // The listener is copied into the nested adapter only at bind time. setListener therefore
        // has to be called before onBindData for tag taps to reach it.
        val adapter = VipPayDialogAdapter()
        listener?.let {
            adapter.setListener(it)
        }

        val layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.recycleView.layoutManager = layoutManager
        binding.recycleView.adapter = adapter

        adapter.setData(buildItems(bean))
    }

    fun setListener(listener: VipPayListener) {
        this.listener = listener
    }

    /**
     * The input order is kept, with one entry per tag; an empty list yields an empty adapter.
     */
    private fun buildItems(tagList: List<VipTagBean>): List<AdapterData<out Any>> {
        val list = ArrayList<AdapterData<out Any>>()
        tagList.forEach {
            // 103: tag item view type
            list.add(AdapterData(103, it))
        }

        return list
    }
}
