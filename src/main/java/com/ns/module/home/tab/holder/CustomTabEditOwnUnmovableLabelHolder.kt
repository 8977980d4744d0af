/*
 * Overrides nothing: it binds like the base holder, its clicks do nothing and its long clicks
 * return false.
 */
package com.ns.module.home.tab.holder

import com.ns.module.home.databinding.CustomTabLabelEditOwnUnmovableLayoutBinding

class CustomTabEditOwnUnmovableLabelHolder(override val binding: CustomTabLabelEditOwnUnmovableLayoutBinding)
    : CustomTabBaseLabelHolder(binding) {
}
