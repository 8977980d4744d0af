/*
 * Generic paged list holder with an item list, a next_page_url and a total.
 */
package com.ns.module.common.bean

open class BaseListResult<T>(
    var list: List<T>? = null,
    var next_page_url: String? = null,
    val total:Long? = null
) {


    //是否是从收藏的文章列表页面跳过来的
    var isFromBookmarkDetailArticleList:Boolean = false
}
