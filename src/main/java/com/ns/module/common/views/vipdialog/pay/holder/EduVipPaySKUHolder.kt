package com.ns.module.common.views.vipdialog.pay.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipSKUBean
import com.ns.module.common.databinding.EduVipPaySkuItemLayoutBinding
import com.ns.module.common.views.vipdialog.pay.VipPayListener

/**
 * Binds one SKU card. A tap reports the bean together with the row's position at the moment of the
 * tap. The row is the layout's root (getRoot()); the binding's field `root` is the card
 * (sku_container) inside it, which the list could not take as a row.
 */
class EduVipPaySKUHolder constructor(val binding: EduVipPaySkuItemLayoutBinding): RecyclerView.ViewHolder(binding.getRoot()),
    OnHolderBindDataListener<VipSKUBean> {

    private var listener: VipPayListener? = null

    override fun onBindData(position: Int, bean: VipSKUBean?) {
        if (bean == null) {
            return
        }

        // `== true` treats a null isSelected as unselected.
        binding.root.isSelected = bean.isSelected == true
        binding.tipText.isSelected = bean.isSelected == true

        binding.oldPriceText.visibility = if (bean.priceDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is read at tap time, so setListener can be called before or after binding.
        binding.root.setOnClickListener {
            listener?.onSKUClick(layoutPosition, bean)
        }

        // Applies the binding now instead of on the next frame, so the row shows this SKU at once.
        binding.setSku(bean)
        binding.executePendingBindings()
    }

    fun setListener(listener: VipPayListener) {
        this.listener = listener
    }
}
