/*
 * Binds one SKU price card. The selection state drives the card and the price text, and the
 * secondary price line is shown only when the bean has a price description. A tap reports the bean
 * and its tap-time position to the listener. Discounted SKUs show that line grey and struck
 * through, while others show it red.
 */
package com.ns.module.common.views.vipdialog.pay.holder

import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.R
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipSKUBean
import com.ns.module.common.databinding.VipPaySkuItemLayoutBinding
import com.ns.module.common.views.vipdialog.pay.VipPayListener

class VipPaySKUHolder constructor(val binding: VipPaySkuItemLayoutBinding): RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<VipSKUBean> {

    private var listener: VipPayListener? = null

    override fun onBindData(position: Int, bean: VipSKUBean?) {
        if (bean == null) {
            return
        }

        binding.skuContainer.isSelected = bean.isSelected == true
        binding.priceText.isSelected = bean.isSelected == true

        binding.priceDescriptionText.visibility = if (bean.priceDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.root.setOnClickListener {
            listener?.onSKUClick(layoutPosition, bean)
        }

        binding.setSkuBean(bean)
        binding.executePendingBindings()

        // These colors are set after executePendingBindings, so they are the last values written
        // to the view on each bind.
        if (bean.isVipDiscount()) {
            binding.priceDescriptionText.setTextColor(itemView.context.resources.getColor(R.color.grey4))
            binding.priceDescriptionText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            binding.priceDescriptionText.setTextColor(itemView.context.resources.getColor(R.color.red6))
        }
    }

    fun setListener(listener: VipPayListener) {
        this.listener = listener
    }
}
