/*
 * Holder for a title row in the tab list; unlike the label holders, it has no click listener or
 * action handler and only binds title data.
 */
package com.ns.module.home.tab.holder

import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.BrIds
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.home.databinding.CustomTabTitleLayoutBinding
import com.ns.module.home.tab.TabListTitleData

class CustomTabListTitleHolder(val binding: CustomTabTitleLayoutBinding)
    : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<TabListTitleData> {

    override fun onBindData(index: Int, titleBean: TabListTitleData?) {
        // A null titleBean goes to the layout unchanged; binding at once keeps recycled rows from
        // showing old titles.
        binding.setVariable(BrIds.titleBean, titleBean)
        binding.executePendingBindings()
    }

}
