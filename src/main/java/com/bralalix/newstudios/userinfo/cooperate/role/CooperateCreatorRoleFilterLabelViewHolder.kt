/*
 * Shows one filter label, with its title and selected state taken from a WorksOrderInfo, and turns
 * taps into position callbacks for the listener it was built with.
 */
package com.bralalix.newstudios.userinfo.cooperate.role

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.WorksOrderInfo
import com.bralalix.newstudios.databinding.ItemCooperateRoleFilterPopwindowBinding

/**
 * 合作者标签筛选
 */
class CooperateCreatorRoleFilterLabelViewHolder(
    val binding: ItemCooperateRoleFilterPopwindowBinding,
    listener: CooperateCreatorRoleFilterAdapter.OnCooperateCreatorRoleFilterLabelClickListener?,
) : BaseViewBindingViewHolder<ItemCooperateRoleFilterPopwindowBinding>(binding),
    OnHolderBindDataListener<WorksOrderInfo> {

    private var worksOrderInfo: WorksOrderInfo? = null

    init {
        // Uses layoutPosition, which matches the index in the list given to the adapter; taps do
        // nothing before an item is bound or when no listener was passed.
        itemView.setOnClickListener {
            if (worksOrderInfo != null && listener != null)
                listener.onCooperateCreatorRoleFilterLabelClick(layoutPosition)
        }
    }

    /**
     * A null item leaves the old text and selection on screen but clears the bound item, so later
     * taps are ignored.
     */
    override fun onBindData(data: Int, itemData: WorksOrderInfo?) {
        this.worksOrderInfo = itemData
        itemData?.let {
            binding.itemRoleFilterLabel.text = it.title
            binding.itemRoleFilterLabel.isSelected = it.isSelected
        }
    }
}
