/*
 * Label holder whose click asks the handler to open the selected tab's page, while its long click
 * enters edit mode and returns true.
 */
package com.ns.module.home.tab.holder

import com.ns.module.common.bean.HomeTabBean
import com.ns.module.home.databinding.CustomTabLabelOwnLayoutBinding

class CustomTabOwnLabelHolder(override val binding: CustomTabLabelOwnLayoutBinding)
    : CustomTabBaseLabelHolder(binding) {

    override fun onClick(position: Int, tab: HomeTabBean) {
        actionHandler?.enterSelectedTabPage(tab)
    }

    override fun onLongClick(position: Int, tab: HomeTabBean): Boolean {
        actionHandler?.enterEditModel()
        return true
    }

}
