/*
 * Binds one SKU row of the pay dialog, showing its name, description, price and selected state. A
 * tap sends the row's layout position and bound SKU to the listener. Clicks do nothing until
 * setListener has been called.
 */
package com.ns.module.common.views.vipdialog.pay.holder.consumer

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ConsumerIMSKUBean
import com.ns.module.common.databinding.ItemConsumerImPaySkuLayoutBinding
import java.math.BigDecimal

class ConsumerIMPaySkuViewHolder(val binding: ItemConsumerImPaySkuLayoutBinding) : RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<ConsumerIMSKUBean> {
    private var listener: ConsumerIMPayListener? = null
    private var sku: ConsumerIMSKUBean? = null

    init {
        itemView.setOnClickListener {
            // Sends the bean stored at bind time, which is null before the first bind.
            listener?.onSKUClick(layoutPosition, sku)
        }
    }

    override fun onBindData(position: Int, data: ConsumerIMSKUBean?) {
        // Stored before the null check, so binding null clears the SKU sent on click while the old
        // texts stay on screen.
        this.sku = data
        data ?: return
        binding.skuContainer.isSelected = data.isSelected
        binding.skuName.text = data.title
        binding.skuDescription.text = data.description
        // Missing or non-positive prices show an error text. A price in cents of 1990 shows as "19.9".
        val price = data.price ?: 0
        binding.skuPrice.text = if (price <= 0) "数据异常 " else BigDecimal.valueOf(price, 2).stripTrailingZeros().toPlainString()
    }

    fun setListener(listener: ConsumerIMPayListener) {
        this.listener = listener
    }
}
