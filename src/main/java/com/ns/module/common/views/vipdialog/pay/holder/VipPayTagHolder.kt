/*
 * Binds one tag chip and reports taps to the listener set via setListener, passing the bean and
 * the row's tap-time position. A null bean leaves the row untouched.
 */
package com.ns.module.common.views.vipdialog.pay.holder

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipTagBean
import com.ns.module.common.databinding.VipPayTagItemLayoutBinding
import com.ns.module.common.views.vipdialog.pay.VipPayListener

class VipPayTagHolder constructor(val binding: VipPayTagItemLayoutBinding): RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<VipTagBean> {

    private var listener: VipPayListener? = null

    override fun onBindData(position: Int, bean: VipTagBean?) {
        if (bean == null) {
            return
        }
        // The click lambda reads the listener when tapped, so setting it after binding still takes
        // effect.
        binding.root.setOnClickListener {
            listener?.onTagClick(layoutPosition, bean)
        }

        binding.setTagBean(bean)
        binding.executePendingBindings()
    }

    fun setListener(listener: VipPayListener) {
        this.listener = listener
    }
}
