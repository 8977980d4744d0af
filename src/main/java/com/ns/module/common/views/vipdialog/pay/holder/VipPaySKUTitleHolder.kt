/*
 * Binds a section title whose optional "more" link is shown only when the bean carries a non-empty
 * link. Tapping the link passes it, with the row's tap-time position, to the listener.
 */
package com.ns.module.common.views.vipdialog.pay.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipTitleBean
import com.ns.module.common.databinding.VipPaySkuTitleItemLayoutBinding
import com.ns.module.common.views.vipdialog.pay.VipPayListener

class VipPaySKUTitleHolder constructor(val binding: VipPaySkuTitleItemLayoutBinding): RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<VipTitleBean> {

    private var listener: VipPayListener? = null

    override fun onBindData(position: Int, bean: VipTitleBean?) {
        if (bean == null) {
            return
        }

        // The listener is looked up when the link is tapped, so setListener may come after
        // binding. A null link sends nothing.
        binding.titleMoreText.setOnClickListener {
            val link = bean.link

            if (link != null) {
                listener?.onSKUMoreClick(layoutPosition, link)
            }
        }

        binding.titleMoreText.visibility = if (bean.link.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.setTitleBean(bean)
        binding.executePendingBindings()
    }

    fun setListener(listener: VipPayListener) {
        this.listener = listener
    }
}
