/*
 * Label holder whose click passes its position and tab to the handler's removedFromOwnTabs; its
 * long click keeps the base behaviour of returning false.
 */
package com.ns.module.home.tab.holder

import com.ns.module.common.bean.HomeTabBean
import com.ns.module.home.databinding.CustomTabLabelEditOwnMovableLayoutBinding

class CustomTabEditOwnMovableLabelHolder(override val binding: CustomTabLabelEditOwnMovableLayoutBinding)
    : CustomTabBaseLabelHolder(binding) {

    override fun onClick(position: Int, tab: HomeTabBean) {
        actionHandler?.removedFromOwnTabs(position, tab)
    }
}
