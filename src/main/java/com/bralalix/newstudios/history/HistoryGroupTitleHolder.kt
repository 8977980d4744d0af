/*
 * Binds a group header row and shows the HistoryBean group name.
 */
package com.bralalix.newstudios.history

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.HistoryBean
import com.bralalix.newstudios.databinding.ItemHistoryGroupTitleLayoutBinding

class HistoryGroupTitleHolder(val binding: ItemHistoryGroupTitleLayoutBinding) : BaseViewBindingViewHolder<ItemHistoryGroupTitleLayoutBinding>(binding), OnHolderBindDataListener<HistoryBean> {

    init {
        // Set once at creation, so this holder's view always carries Boolean true as its tag,
        // whatever data is bound.
        itemView.tag = true
    }

    @Override
    override fun onBindData(position: Int, data: HistoryBean?) {
        // Null data sets null text, which leaves the title empty.
        binding.groupTitle.text = data?.group_name
    }
}
