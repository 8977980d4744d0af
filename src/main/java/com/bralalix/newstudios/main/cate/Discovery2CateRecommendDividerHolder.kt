/*
 * Holds a fixed divider row in the category recommendation list, whose layout needs no data.
 */
package com.bralalix.newstudios.main.cate

import androidx.compose.runtime.internal.StabilityInferred

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemDiscoveryCateRecommendDividerBinding

@StabilityInferred(parameters = 0)
class Discovery2CateRecommendDividerHolder(viewBinding: ItemDiscoveryCateRecommendDividerBinding) : BaseViewBindingViewHolder<ItemDiscoveryCateRecommendDividerBinding>(viewBinding), OnHolderBindDataListener<Any?> {
    /**
     * The bound value, of any type or null, is ignored, so every divider looks the same.
     */
    override fun onBindData(position: Int, data: Any?) {
        // do nothing
    }
}
