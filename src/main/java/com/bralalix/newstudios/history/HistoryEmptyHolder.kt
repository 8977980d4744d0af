/*
 * Binds the empty history row and chooses its message from the bean's vipFlag.
 */
package com.bralalix.newstudios.history

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VipTipBean
import com.bralalix.newstudios.databinding.ItemHistoryEmptyLayoutBinding

class HistoryEmptyHolder(val binding: ItemHistoryEmptyLayoutBinding) : BaseViewBindingViewHolder<ItemHistoryEmptyLayoutBinding>(binding), OnHolderBindDataListener<VipTipBean> {

    override fun onBindData(position: Int, data: VipTipBean?) {
        data?.apply {
            // A null vipFlag counts as 0 and gets the default text. Flags 15, 33 and 67 share the
            // text of flag 3. Null data leaves the row's previous text in place.
            val emptyTextStr = when (vipFlag?: 0) {
                1-> "近一周无播放历史记录"
                3-> "近一月无播放历史记录"
                7-> "近一年无播放历史记录"
                15,
                33,
                67 ->"近一月无播放历史记录"

                else -> "暂无播放历史"
            }
            binding.emptyText.text = emptyTextStr
        }
    }

}
