package com.ns.module.common.bean

/**
 *
 * - Title: Article search filter configuration bean
 */
data class SearchArticleFilterConfigBean(
    val category:List<CategoryDataBean>?=null,
    var sort:List<SearchFilterDataBean>?=null,
    val system_tags:List<SearchFilterDataBean>?=null,
    val resolution:List<SearchFilterDataBean>?=null,
    val duration:List<SearchFilterDataBean>?=null,
    val screen_type:List<SearchFilterDataBean>?=null,
    val location_tag:List<SearchFilterDataBean>?=null,
    val creator_location:List<CreatorLocationDataBean>?=null,
    val year:List<SearchFilterDataBean>?=null,
   
)
