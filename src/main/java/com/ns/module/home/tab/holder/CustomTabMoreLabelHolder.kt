/*
 * Label holder whose click asks the handler to add the tab and enter edit mode, while its long
 * click only enters edit mode.
 */
package com.ns.module.home.tab.holder

import com.ns.module.common.bean.HomeTabBean
import com.ns.module.home.databinding.CustomTabLabelMoreLayoutBinding

class CustomTabMoreLabelHolder(override val binding: CustomTabLabelMoreLayoutBinding)
    : CustomTabBaseLabelHolder(binding) {

    override fun onClick(position: Int, tab: HomeTabBean) {
        actionHandler?.addedToOwnTabsAndEnterEditModel(tab)
    }

    override fun onLongClick(position: Int, tab: HomeTabBean): Boolean {
        actionHandler?.enterEditModel()
        // Returns true, unlike the base holder's false.
        return true
    }

}
