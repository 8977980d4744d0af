/*
 * Groups two optional config sections, a top banner and a category list, both null by default.
 */
package com.ns.module.common.bean

data class ShotlabAppConfigData(
    val topBanner: ShotlabConfigSectionBean? = null,
    val categoryList: ShotlabConfigSectionBean? = null,
)
