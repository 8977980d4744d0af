/*
 * A config section grouping item beans, with its own hidden value.
 */
package com.ns.module.common.bean

data class ShotlabConfigSectionBean(
        val children: List<ShotlabConfigItemBean>? = null,
        val hidden: Int? = null
)
