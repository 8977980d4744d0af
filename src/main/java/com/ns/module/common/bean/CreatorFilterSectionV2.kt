/*
 * Pairs a section value with its nullable group of filter lists.
 */
package com.ns.module.common.bean

data class CreatorFilterSectionV2(
    val value: String? = null,
    val filters: CreatorFilterItemBeanV2? = null
)
