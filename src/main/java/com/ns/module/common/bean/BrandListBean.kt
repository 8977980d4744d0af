package com.ns.module.common.bean

/**
 * 全部品牌
 */
data class BrandListBean(
    val prefix: String? = null,
    val brands: List<BookmarkBean>? = null
)
