/*
 * Holds one page of related canvas items and the next page URL; both default to null.
 */
package com.ns.module.common.bean

data class ArticleRelateCanvasResult(
    val list: List<ArticleRelateCanvasBean>? = null,
    val next_page_url: String? = null,
)
