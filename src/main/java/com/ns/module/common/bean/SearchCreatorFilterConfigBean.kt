package com.ns.module.common.bean

/**
 *
 * - Title: Search for a creator filter configuration
 */
data class SearchCreatorFilterConfigBean(
    val role:List<SearchCreatorFilterItem>?=null,
    val creator_location:List<SearchCreatorFilterItem>?=null
)
