/*
 * Wraps an optional list of creator filter options for one section.
 */
package com.ns.module.common.bean

data class RelationFilterSectionBean(
    val list: List<CreatorFilterOptionBeanV2>? = null
)
