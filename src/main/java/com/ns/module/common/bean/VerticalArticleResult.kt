/*
 * Holds a list of video card beans and a URL for loading more.
 */
package com.ns.module.common.bean

data class VerticalArticleResult(
    val loadMoreURL: String? = null,
    val list: List<VideoCardResourceDataBean>? = null,
)
