/*
 * Shows a static VIP prompt row. Binding changes nothing, and a tap anywhere on the row calls
 * onBlurVipClick on the listener, if one is set, without passing any item data.
 */
package com.bralalix.newstudios.userinfo.visit

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemVisitorRecordBlurVipLayoutBinding

internal class ItemVisitorRecordBlurVipHolder(
    internal val binding: ItemVisitorRecordBlurVipLayoutBinding,
    internal val listener: VisitorRecordsAdapter.OnVisitorRecordItemClickListener?,
) : BaseViewHolder(binding.root),
    OnHolderBindDataListener<String> {
    init {
        binding.root.setOnClickListener {
            doVipClick()
        }
    }

    private fun doVipClick() {
        listener?.onBlurVipClick()
    }

    override fun onBindData(
        position: Int,
        record: String,
    ) {
    }
}
