package com.bralalix.newstudios.main.cate

import androidx.compose.runtime.internal.StabilityInferred

import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.ns.module.common.adapter.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemDiscoveryCateRecommendDividerBinding

@StabilityInferred(parameters = 0)
class Discovery2CateRecommendDividerHolder(viewBinding: ItemDiscoveryCateRecommendDividerBinding) : BaseViewBindingViewHolder<ItemDiscoveryCateRecommendDividerBinding>(viewBinding), OnHolderBindDataListener<Any?> {
    /**
     * The divider layout is static, so there is nothing to bind and position is ignored.
     */
    override fun onBindData(position: Int, data: Any?) {
        // do nothing
    }
}
