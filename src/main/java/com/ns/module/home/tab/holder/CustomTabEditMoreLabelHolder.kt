/*
 * Label holder whose click passes its position and tab to the handler's addedToOwnTabs; with no
 * handler set, the click does nothing.
 */
package com.ns.module.home.tab.holder

import com.ns.module.common.bean.HomeTabBean
import com.ns.module.home.databinding.CustomTabLabelEditMoreLayoutBinding

class CustomTabEditMoreLabelHolder(override val binding: CustomTabLabelEditMoreLayoutBinding)
    : CustomTabBaseLabelHolder(binding) {

    override fun onClick(position: Int, tab: HomeTabBean) {
        actionHandler?.addedToOwnTabs(position, tab)
    }
}
